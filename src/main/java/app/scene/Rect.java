/*
 * Holds the four edges of a rectangle as plain floats. setPosition() moves only the left and top
 * edges and leaves right and bottom as they were, so callers that need a moved box must set those
 * separately.
 */
package app.scene;

public class Rect {
	protected float left, top, right, bottom;

	public Rect(float left, float top, float right, float bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	public float getBottom() {
		return bottom;
	}

	public float getRight() {
		return right;
	}

	public float getLeft() {
		return left;
	}

	public float getTop() {
		return top;
	}

	public void setBottom(float bottom) {
		this.bottom = bottom;
	}

	public void setPosition(float x, float y) {
		setLeft(x);
		setTop(y);
	}

	public void setRight(float right) {
		this.right = right;
	}

	public void setLeft(float left) {
		this.left = left;
	}

	public void setTop(float top) {
		this.top = top;
	}

}

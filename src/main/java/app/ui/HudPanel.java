package app.ui;

import app.scene.Rect;

/**
 * Bounds box of a widget: x and y of its corner with its width and height. As in Rect, the four
 * values are kept as left and top (x, y) and right and bottom (width, height).
 */
public class HudPanel extends Rect {

	public HudPanel(float x, float y, float width, float height) {
		super(x, y, width, height);
	}

	public float getX() {
		return left;
	}

	public float getY() {
		return top;
	}

	public float getWidth() {
		return right;
	}

	public float getHeight() {
		return bottom;
	}

	public float getBoundsWidth() {
		return right;
	}

	public float getBoundsHeight() {
		return bottom;
	}

	public void setX(float x) {
		left = x;
	}

	public void setY(float y) {
		top = y;
	}

	public void setWidth(float width) {
		right = width;
	}

	public void setHeight(float height) {
		bottom = height;
	}
}

package actor;

import app.scene.PathSprite;

/**
 * Mini class to store sprite relative position information.
 */
public class ChildSprite extends PathSprite {
	// Offset from the parent's position.
	private float offsetX4;
	private float offsetY4;
	
	public ChildSprite(float x, float y, float w, float h) {
		super(x, y, w, h);
	}

	/**
	 * Copy constructor.
	 */
	public ChildSprite(PathSprite s) {
		// Offsets are not copied and start at 0.
		super(s);
	}

	// ==== Getters ====
	
	public float getOffsetX() {
		return offsetX4;
	}

	public float getOffsetY() {
		return offsetY4;
	}

	// ==== Setters ====
	
	public void setOffsetX(float offsetX) {
		this.offsetX4 = offsetX;
	}

	public void setOffsetY(float offsetY) {
		this.offsetY4 = offsetY;
	}
	
}

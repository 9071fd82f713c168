package actor2;

import app.scene.PathSprite;

import com.badlogic.gdx.graphics.g2d.Batch;

/**
 * A weapon with a part drawn on top of it, placed at its bottom or top edge depending on flipY.
 */
public class AttachedWeapon extends Weapon {
	/**
	 * Dereferenced without null checks by the overrides below. A weapon built with the size
	 * constructor needs setAttachment before update, draw or any setter.
	 */
	protected PathSprite attachedPart; // Part drawn on top of the weapon.

	public AttachedWeapon (float positionX, float positionY, float width, float height) {
		super(positionX, positionY, width, height);
	}

	public AttachedWeapon (AttachedWeapon weapon) {
		super(weapon);
		// Weapon's copy constructor already dispatches to the override below. This sets
		// attachedPart again with another copy, and the base attachment field stays null.
		setAttachment(weapon.getAttachment());
	}

	@Override
	public void setRotation (float degrees) {
		super.setRotation(degrees);
		attachedPart.setRotation(degrees);
	}

	@Override
	public void update () {
		super.update();
		attachedPart.update();
	}

	@Override
	public void setPositionY (float positionY) {
		// With flipY the part sits at the weapon's bottom edge, otherwise flush with the top. For
		// example, y 10, height 50 and part height 8 give 52.
		super.setPositionY(positionY);
		((flipY) ? attachedPart : attachedPart).setPositionY(flipY ? positionY : positionY + height - attachedPart.getHeight()); // Bottom
		// or
		// top.
	}

	@Override
	public void draw (Batch batch) {
		super.draw(batch);
		// Draw the attached part on top.
		attachedPart.draw(batch);
	}

	@Override
	public PathSprite getAttachment () {
		return attachedPart;
	}

	@Override
	public void setAttachment (PathSprite weapon) {
		// Overrides the base setter, so the part goes into attachedPart and is drawn above the
		// weapon, not underneath.
		this.attachedPart = new PathSprite(weapon);
	}

	/** A falling weapon is turned over, so its part trails on top. */
	public void setFalling (boolean falling) {
		setFlipY(falling);
	}

	@Override
	public void setX (float positionX) {
		super.setX(positionX);
		attachedPart.setX(positionX);
	}

	@Override
	public void setFlipY (boolean flipY) {
		super.setFlipY(flipY);
		attachedPart.setFlipY(flipY);
	}

	@Override
	public void setOffset2 (float resetX, float resetY) {
		super.setOffset2(resetX, resetY);
		attachedPart.setOffset2(resetX, resetY);
	}

	@Override
	public void advance () {
		super.advance();
		// Re-syncs the part to the weapon after movement each frame.
		attachedPart.setX(positionX);
		attachedPart.setPositionY(flipY ? positionY : positionY + height - attachedPart.getHeight()); // Bottom
		// or
		// top.
	}

}

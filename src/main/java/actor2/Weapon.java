package actor2;

import actor.BaseActor;

import app.scene.PathSprite;

import com.badlogic.gdx.graphics.g2d.Batch;

/**
 * A weapon actor with an optional attachment sprite that follows its position, rotation and flips and is drawn underneath it.
 */
public class Weapon extends BaseActor {
	protected WeaponSlot owner;
	private float targetOffsetX, targetOffsetY;
	private BaseActor target;
	protected PathSprite attachment; // Drawn before the weapon itself.

	private int lastState;
	protected boolean justActivated;

	public Weapon (float positionX, float positionY, float width, float height) {
		super(positionX, positionY, width, height);
		depth = 1;
	}

	public Weapon (Weapon weapon) {
		super(weapon);
		// setAttachment wraps the prototype's attachment in a new PathSprite, so copies do not
		// share it.
		if (weapon.getAttachment() != null)
			setAttachment(weapon.getAttachment());
		depth = 1; // Set after the attachment.
	}

	@Override
	public void setRotation (float degrees) {
		super.setRotation(degrees);
		if (attachment != null)
			attachment.setRotation(degrees);
	}

	@Override
	public void update () {
		super.update();
		// Cleared every update. It becomes true only on an update where the attachment shows a
		// valid frame whose id differs from the previous update's.
		justActivated  = false;
		if (attachment != null) {
			attachment.update();
			if (attachment.getCurrentFrame().isValid() && attachment.getCurrentFrame().getId() != lastState)
				justActivated = true;
			lastState = attachment.getCurrentFrame().getId();
		}
	}

	/**
	 * No scaling by default; subclasses override.
	 */
	@Override
	public void resetScale () {
	}

	@Override
	public void setPositionY (float y) {
		super.setPositionY(y);
		if (attachment != null)
			attachment.setPositionY(y);
	}

	@Override
	public void draw (Batch batch) {
		// Draw the attachment first so it appears underneath.
		if (attachment != null)
			attachment.draw(batch);
		super.draw(batch);
	}

	public PathSprite getAttachment () {
		return attachment;
	}

	public WeaponSlot getOwner () {
		return owner;
	}

	public boolean isJustActivated () {
		return justActivated;
	}

	public void setAttachment (PathSprite weapon) {
		this.attachment = new PathSprite(weapon);
	}

	public void setTarget (BaseActor target) {
		this.target = target;
		if (target != null) {
			// Offsets are captured only when a target is set. Passing null clears the target but
			// keeps the old offsets.
			targetOffsetX = positionX - target.getX();
			targetOffsetY = positionY - target.getPositionY();
		}
	}

	public void setOwner (WeaponSlot slot) {
		this.owner = slot;
	}

	@Override
	public void setFlipX (boolean flipX) {
		super.setFlipX(flipX);
		if (attachment != null)
			attachment.setFlipX(flipX);
	}

	@Override
	public void setX (float x) {
		super.setX(x);
		if (attachment != null)
			attachment.setX(x);
	}

	@Override
	public void setFlipY (boolean flipY) {
		super.setFlipY(flipY);
		if (attachment != null)
			attachment.setFlipY(flipY);
	}

	@Override
	public void setOffset2 (float resetX, float resetY) {
		super.setOffset2(resetX, resetY);
		if (attachment != null)
			attachment.setOffset2(resetX, resetY);
	}

	@Override
	public void advance () {
		// The attachment is moved after the weapon, so it follows the weapon's final position each
		// frame.
		super.advance();
		if (attachment != null) {
			attachment.setPosition(positionX, positionY);
		}
	}
}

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

	/** Clears what the last flight left behind, so a pooled copy flies again as new. */
	public void resetState () {
		setDead(false);
		setStunned(false);
		setHidden(false);
		setFinished(false);
		justActivated = false;
	}

	/** Alive until it hits something or is spent. */
	public boolean isAlive () {
		return !isDead();
	}

	public void setAlive (boolean alive) {
		setDead(!alive);
	}

	/** Still flying and shown, so it can hit. */
	public boolean isActive () {
		return visible && !isDead();
	}

	public boolean isOffScreen () {
		return isOutOfBounds();
	}

	public boolean isExpired () {
		return isOutOfBounds();
	}

	/** Steps by the velocity, as advance. */
	public void move () {
		advance();
	}

	public void setSize (float width, float height) {
		resize(width, height);
	}

	public void setViewOffset (float x, float y) {
		setOffset2(x, y);
	}

	/** The slot it was fired from, which takes it back. */
	public WeaponSlot getPool () {
		return owner;
	}

	/**
	 * Damage dealt on a hit, by the slot it was fired from: the player's guns by their kind, every
	 * other (enemy) projectile 10.
	 */
	public int getDamage () {
		if (owner == null)
			return 1;
		switch (owner.getSlotId()) {
		case 0:
		case 1:
		case 2:
		case 4:
		case 6:
			return 1;
		case 8:
			return 2;
		case 5:
		case 7:
			return 3;
		case 3:
			return 5;
		default:
			return 10;
		}
	}
}

package actor;

import terrain.Platform;
import app.scene.PathSprite;
import com.badlogic.gdx.graphics.g2d.Batch;

/**
 * Sprite carrying actor state flags plus scaled sizes and speed values for subclasses.
 */
public class BaseActor extends PathSprite {
	protected Platform effect;
	protected boolean aiming;
	private boolean dead;
	private boolean hidden;
	private boolean stunned;
	private boolean locked;
	protected boolean noFlip;
	protected float scaledWidth2;
	protected float scaledHeight2;
	protected float baseSpeed;
	protected float speedFactor;
	protected float hitRadius;
	protected float hitOffset;
	private boolean finished;
	protected boolean visible2 = false;

	public BaseActor(float x, float y, float width, float height) {
		super(x, y, width, height);
	}

	public BaseActor(BaseActor source) { // copy constructor
		super(source);
		setVisible2(source.isVisible2());
		setNoFlip(source.isNoFlip());
		// Goes through the getters, so an override such as Gunner's reloading height decides the
		// copied value.
		setScaledHeight(source.getScaledHeight());
		setScaledWidth(source.getScaledWidth());
	}

	@Override
	public void update() {
		super.update();
		// The first update on which isOutOfBounds() is false sets finished, and the check is
		// skipped from then on.
		if (!finished) {
			if (!isOutOfBounds()) {
				finished = true;
				return;
			}
		}
	}

	/**
	 * Empty hook for subclasses that derive scaled values.
	 */
	public void resetScale() {
	}

	public void setSpeedFactor(float factor) {
		// Adds 0.45 to the base before scaling; a base of 1 with factor 2 gives 2.9.
		this.speedFactor = (this.baseSpeed + 0.45f) * factor;
	}

	public void drawExtra(Batch spriteBatch) {
	}

	public float getScaledWidth() {
		return this.scaledWidth2;
	}

	public float getScaledHeight() {
		return this.scaledHeight2;
	}

	public Platform getEffect() {
		return this.effect;
	}

	public boolean isHidden() {
		return this.hidden;
	}

	public boolean isNoFlip() {
		return this.noFlip;
	}

	public boolean isDead() {
		return this.dead;
	}

	public boolean isLocked() {
		return this.locked;
	}

	public boolean isAiming() {
		return this.aiming;
	}

	public boolean isVisible2() {
		return this.visible2;
	}

	public boolean isStunned() {
		return this.stunned;
	}

	public boolean isFinished() {
		return this.finished;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public void setNoFlip(boolean noFlip) {
		this.noFlip = noFlip;
	}

	public void setDead(boolean dead) {
		this.dead = dead;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public void setAiming(boolean aiming) {
		this.aiming = aiming;
	}

	public void setScaledWidth(float scaledWidth2) {
		this.scaledWidth2 = scaledWidth2;
	}

	public void setScaledHeight(float scaledHeight2) {
		this.scaledHeight2 = scaledHeight2;
	}

	public void setVisible2(boolean visible) {
		this.visible2 = visible;
	}

	public void setStunned(boolean stunned) {
		this.stunned = stunned;
	}

	public void setFinished(boolean finished) {
		this.finished = finished;
	}

	public void setBaseSpeed(float speed) {
		this.speedFactor = speed;
	}

	public void setEffect(Platform effect) {
		this.effect = effect;
	}

}

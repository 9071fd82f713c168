package actor;

import animation.Animation;
import terrain.Platform;
import app.scene.PathSprite;
import com.badlogic.gdx.graphics.g2d.Batch;
import enemy.GameState;

/**
 * Sprite carrying actor state flags plus scaled sizes and speed values for subclasses.
 */
public class BaseActor extends PathSprite {
	protected Platform platform;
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
	// Ground flags a stage sets while it moves the actor over its platforms.
	private boolean grounded;
	private boolean rising;
	private boolean jumpRequested;
	private boolean launching;
	/** The state of this actor's own current animation. */
	protected final GameState gameState = new GameState(this);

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
		return this.platform;
	}

	public Platform getPlatform() {
		return this.platform;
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
		this.platform = effect;
	}

	// The platform under the actor is kept as its effect.
	public void setGround(Platform ground) {
		setEffect(ground);
	}

	public Platform getStandingOn() {
		return platform;
	}

	/** On a platform (the stage keeps it as the effect), or flagged so. */
	public boolean isGrounded() {
		return grounded || platform != null;
	}

	public void setGrounded(boolean grounded) {
		this.grounded = grounded;
	}

	public boolean isRising() {
		return rising;
	}

	public void setRising(boolean rising) {
		this.rising = rising;
	}

	public boolean isJumpRequested() {
		return jumpRequested;
	}

	public void setJumpRequested(boolean jumpRequested) {
		this.jumpRequested = jumpRequested;
	}

	public boolean isLaunching() {
		return launching;
	}

	public void setLaunching(boolean launching) {
		this.launching = launching;
	}

	/** Past the edge of its platform: no longer standing, so the stage lets it fall. */
	public void setFalling(boolean falling) {
		setGrounded(!falling);
	}

	/** Only actors that fall (decoys) answer true. */
	public boolean hasGravity() {
		return false;
	}

	/** In the air and not moving up or down yet: about to fall. */
	public boolean isDropping() {
		return !isGrounded() && velocityY == 0;
	}

	// The scaled width and height hold the jump and fall speeds.
	public float getJumpSpeed() {
		return getScaledWidth();
	}

	public float getFallSpeed() {
		return getScaledHeight();
	}

	/** Stops on the ground, else speeds up the fall by the fall speed. */
	public void applyGravity() {
		setVelocityY(isGrounded() ? 0 : velocityY - getFallSpeed());
	}

	/** A hit that kills. */
	public void hit(int kind) {
		setDead(true);
	}

	/** Shifts the actor without touching its velocity, as a scroll does. */
	public void moveBy(float dx, float dy) {
		setX(positionX + dx);
		setPositionY(positionY + dy);
	}

	public void updateBounds() {
		syncFrame();
	}

	public int slideTo(float y, float speed) {
		return stepY(y, speed);
	}

	public void setSpin(float speed) {
		setAngularSpeed(speed);
	}

	public void setAnimation(Animation animation) {
		addFrame(animation);
	}

	public void setAnimationState(Integer id) {
		setFrameById(id);
	}

	public float getCenterX() {
		return positionX + width / 2f;
	}

	public float getCenterY() {
		return positionY + height / 2f;
	}

}

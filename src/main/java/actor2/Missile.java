package actor2;

import actor.ChildHolder;
import actor.ChildSprite;

import app.scene.PathSprite;

import config.Sizes;

import display.Scale;

import geometry.MathUtil;
import com.badlogic.gdx.math.Vector2;

import java.util.List;

public class Missile extends Weapon implements ChildHolder {
	private Vector2 heading;
	private Vector2 pendingTarget;
	private Vector2 target2;
	private float turnAngle;
	private boolean retargeting = false;
	private float turnRate;
	private float maxTurnRate = 0.4f * Sizes.ratio;
	private PathSprite body;

	public Missile (float positionX, float positionY, float width, float height) {
		super(positionX, positionY, width, height);
		init();
	}

	public Missile (Missile missile) {
		super(missile);
		init();
	}

	/** Move the heading to the center of the missile, rotate the body around it by the turnAngle and shift the body along. */
	private void updateHeading () {
		float fromX = heading.x;
		float fromY = heading.y;
		heading.x = positionX + width / 2;
		heading.y = positionY + height / 2;
		// Order matters. The heading moves to the new center first, then the body is rotated
		// around it and shifted by the same delta, and velocity is taken from the moved body.
		pointBody(turnAngle);
		body.setPosition(body.getX() + heading.x - fromX, body.getPositionY() + heading.y - fromY);
		steerToTarget();
	}

	private void pointBody (float degrees) {
		if (!flipX)
			body.setPath(heading, degrees);
		else
			body.setPath(heading, degrees + 180);
	}

	private void steerToTarget () {
		// Head from the heading towards the center of the body.
		Vector2 difference = MathUtil.vectorTo(heading.x, heading.y, body.getX() + body.getWidth() / 2,
			body.getPositionY() + body.getHeight() / 2);
		// Velocity points from the missile center to the body center, scaled by turnRate.
		setVelocity(difference.x * turnRate, difference.y * turnRate);
	}

	private void init () {
		heading = new Vector2(0, 0);
		target2 = new Vector2(0, 0);
		// Create a body.
		float w = width / 10;
		float h = w;
		float x = positionX + width - w;
		float y = positionY + (height - h) / 2;
		body = new PathSprite(x, y, w, h);
		maxTurnRate = 0.4f * Sizes.ratio;
	}

	@Override
	public void update () {
		super.update();
		body.update();
		// Fall back to the target position when there is no pending target or while retargeting.
		if (pendingTarget == null || retargeting)
			pendingTarget = target2;
		// pendingTarget may be the target2 object itself, so later setTargetPosition calls move
		// the aim point too.
		aimAt(pendingTarget);
		setRotation(turnAngle);
		updateHeading();
	}

	@Override
	public void resetScale () {
		// Recomputed from Scale.scale; call again after the scale changes.
		turnRate = Scale.scale * maxTurnRate;
	}

	@Override
	public void resize (float initialWidth, float initialHeight) {
		super.resize(initialWidth, initialHeight);
		// Uses attachment without a null check, so a missile needs an attachment before resize or
		// setFlipX.
		attachment.resize(initialWidth, initialHeight);
		repositionBody();
	}

	public void repositionBody () {
		// Reposition the body relative to the missile.
		float w = body.getWidth();
		float h = w;
		float x = positionX + width - w;
		float y = positionY + (height - h) / 2;
		// Keeps the body's current size and only moves it back to the right edge.
		body.setPosition(x, y);
		// Reset the angle of the body.
		body.setPath(heading, 0);
	}

	public void commitTarget () {
		// Stores target2 itself, not a copy, so later setTargetPosition calls still steer the
		// missile.
		pendingTarget = target2;
	}

	protected void aimAt (Vector2 target) {
		float x = target.x - heading.x;
		float y = target.y - heading.y;
		// A target exactly on the heading leaves turnAngle unchanged.
		if (x == 0 && y == 0)
			return;
		turnAngle = MathUtil.angleOf(MathUtil.difference(heading, target));
		if (y <= 0)
			turnAngle = 360f - turnAngle;
	}

	public Vector2 getHeading () {
		return heading;
	}

	public Vector2 getPendingTarget () {
		return pendingTarget;
	}

	public boolean isRetargeting () {
		return retargeting;
	}

	@Override
	public void setFlipX (boolean flipX) {
		super.setFlipX(flipX);
		attachment.setFlipX(flipX);
	}

	/** Rescales the turn rate to the screen. */
	public void computeSizes () {
		resetScale();
	}

	public void reset () {
		resetScale();
	}

	/** Sets off towards the target position. */
	public void start () {
		commitTarget();
	}

	public void steerTowards (float x, float y) {
		setTargetPosition(x, y);
	}

	/** A missile with an exhaust trails smoke. */
	public boolean emitsSmoke () {
		return attachment != null;
	}

	public void setRetargeting (boolean retargeting) {
		this.retargeting = retargeting;
	}

	public void setTargetPosition (float x, float y) {
		target2.x = x;
		target2.y = y;
	}

	/** Force the target. Set before update to have immediate affect. */
	public void setPendingTarget (Vector2 target) {
		// The point is stored, not copied; changing it later changes the steering.
		pendingTarget = target;
	}

	@Override
	public List<ChildSprite> getChildren () {
		return null;
	}

	@Override
	public void addChild (ChildSprite sprite) {
	}

	@Override
	public void update (int spriteId) {
	}
}

/*
 * Moves a multi-part walking enemy horizontally and places three limb sprites, two hinge widgets
 * and an optional tail at fixed offsets from its own x. initLayout sets the offsets and speeds
 * once; the copy constructor calls it after copying limbs and hinges, whose widths it reads, and
 * before copying the tail, which needs the hinge gap. advance slows a kicked walker back to its
 * minimum speed and bounces it between the left and right limits, restoring the tail at the right
 * edge. draw syncs the part positions, then stashes the tail once its end animation is done so
 * restoreTail can bring it back.
 */
package enemy;

import app.scene.PathSprite;
import app.scene.TextureWidget;
import com.badlogic.gdx.graphics.g2d.Batch;
import config.StageIds;
import display.Dimensions;
import display.Scale;

public class Walker2 extends PathSprite {
	/**
	 * The left bound is six unit sizes in; the right bound is the full screen width, so positionX
	 * may reach the far edge.
	 */
	private static final float leftLimit = Dimensions.unitSize * 6;

	private static final float rightLimit = Dimensions.width;

	private PathSprite upperLimb;

	private PathSprite middleLimb;

	private PathSprite lowerLimb;

	private RoamingActor tail;

	private RoamingActor stashedTail;

	private TextureWidget leftHinge;

	private TextureWidget rightHinge;

	private float upperOffset;

	private float middleOffset;

	private float lowerOffset;

	private float leftOffset;

	private float rightOffset;

	private float tailOffset;

	private float hingeGap;

	private float minSpeed;

	private float kickSpeed;

	private float deceleration;

	private boolean collapsed;

	private boolean frozen;

	private long elapsedTime = 0;

	private int points = 0;

	public Walker2(float x, float y, float w, float h) {
		super(x, y, w, h);
	}

	public Walker2(Walker2 ref) {
		super(ref);
		setLimbs(ref.getLimb(1), ref.getLimb(2), ref.getLimb(3));
		setHinges(ref.getLeftHinge(), ref.getRightHinge());
		initLayout();
		setTail(ref.getTail());
	}

	private void initLayout() {
		// Offsets scale from a 916-wide layout: a 458-wide walker gives ratio 0.5, upper offset 32
		// and lower offset 347, with the middle limb right after the upper one. With height 350
		// the hinges sit at positionY + 192.
		float ratio = width / 916;
		upperOffset = 64 * ratio;
		middleOffset = upperOffset + upperLimb.getWidth();
		lowerOffset = 694 * ratio;
		upperLimb.setPositionY(positionY);
		middleLimb.setPositionY(positionY);
		lowerLimb.setPositionY(positionY);
		hingeGap = height * 192 / 350;
		leftHinge.setPositionY(positionY + hingeGap);
		rightHinge.setPositionY(positionY + hingeGap);
		leftOffset = 0;
		rightOffset = 0 + rightHinge.getWidth();
		tailOffset = 0;
		// computeSizes must come before the velocity line, which reads minSpeed; the walker starts
		// moving left.
		computeSizes();
		depth = 20;
		velocityX = -minSpeed;
		frozen = false;
	}

	private void syncPositions() {
		// Called at draw time, so the parts follow the body's x even after a bare setX.
		upperLimb.setX(positionX + upperOffset);
		middleLimb.setX(positionX + middleOffset);
		lowerLimb.setX(positionX + lowerOffset);
		leftHinge.setX(positionX + leftOffset);
		rightHinge.setX(positionX + rightOffset);
		if (tail != null) {
			tail.setX(positionX + tailOffset);
		}
	}

	@Override
	public void update() {
		super.update();
		upperLimb.update();
		middleLimb.update();
		lowerLimb.update();
		// A frozen walker's tail is still drawn but no longer updated.
		if (tail != null && !frozen) {
			tail.update();
		}
	}

	public void computeSizes() {
		float sx = Scale.scaleX;
		minSpeed = 0.5f * sx;
		kickSpeed = 1.8f * sx;
		deceleration = 0.02f * sx;
	}

	public RoamingActor getTail() {
		return tail;
	}

	public TextureWidget getLeftHinge() {
		return leftHinge;
	}

	public TextureWidget getRightHinge() {
		return rightHinge;
	}

	public int getPoints() {
		return points;
	}

	public long getElapsedTime() {
		return elapsedTime;
	}

	public PathSprite getLimb(int code) {
		switch (code) {
			case 1:
				return upperLimb;
			case 2:
				return middleLimb;
			case 3:
				return lowerLimb;
			default:
				return null;
		}
	}

	/**
	 * Pushes the walker right at kickSpeed; advance then trims it back toward minSpeed.
	 */
	public void kick() {
		setVelocityX(kickSpeed);
	}

	@Override
	public void setPositionY(float y) {
		// The tail is not moved here; it keeps the y set in setTail.
		super.setPositionY(y);
		upperLimb.setPositionY(y);
		middleLimb.setPositionY(y);
		lowerLimb.setPositionY(y);
		leftHinge.setPositionY(y + hingeGap);
		rightHinge.setPositionY(y + hingeGap);
	}

	public boolean isFrozen() {
		return frozen;
	}

	public void restoreTail() {
		// An existing tail is only reset; a missing one is first taken back from the stash.
		if (tail == null) {
			tail = stashedTail;
		}
		tail.reset();
	}

	public void setTail(RoamingActor ref) {
		// Null leaves the current tail unchanged.
		if (ref == null) {
			return;
		}
		tail = new RoamingActor(ref);
		tail.setPositionY(positionY + hingeGap);
		tail.setFlipX(true);
	}

	public void setHinges(TextureWidget left, TextureWidget right) {
		leftHinge = new TextureWidget(left);
		rightHinge = new TextureWidget(right);
	}

	public void setPoints(int v) {
		points = v;
	}

	public void setElapsedTime(long v) {
		elapsedTime = v;
	}

	@Override
	public void draw(Batch g) {
		syncPositions();
		super.draw(g);
		upperLimb.draw(g);
		middleLimb.draw(g);
		lowerLimb.draw(g);
		leftHinge.draw(g);
		rightHinge.draw(g);
		if (tail != null) {
			// Stash the tail once its end animation has played
			if (tail.getCurrentFrame().getStage().equals(StageIds.END) && tail.getCurrentFrame().isDone()) {
				// Once stashed, the tail is skipped this frame and by later draws, updates and
				// offsets until restoreTail.
				stashedTail = tail;
				tail = null;
			} else {
				tail.draw(g);
			}
		}
	}

	public void setCollapsed(boolean v) {
		// Collapsing sets the limbs to play forward and uncollapsing reverses them; either way the
		// walker stops, and advance skips speed and bound handling while collapsed.
		collapsed = v;
		upperLimb.setReversed(!v);
		middleLimb.setReversed(!v);
		lowerLimb.setReversed(!v);
		setVelocityX(0);
	}

	public void setFrozen(boolean v) {
		frozen = v;
	}

	/** A stopped walker counts as locked. */
	public void setLocked(boolean v) {
		setFrozen(v);
	}

	/** The walker is alive while shown. */
	public boolean isAlive() {
		return visible;
	}

	public void setAlive(boolean alive) {
		setVisible(alive);
	}

	/** Brings the soldier back on board. */
	public void respawn() {
		restoreTail();
	}

	public void setLimbs(PathSprite left, PathSprite middle, PathSprite right) {
		upperLimb = new PathSprite(left);
		middleLimb = new PathSprite(middle);
		lowerLimb = new PathSprite(right);
	}

	@Override
	public void setOffset2(float x, float y) {
		super.setOffset2(x, y);
		upperLimb.setOffset2(x, y);
		middleLimb.setOffset2(x, y);
		lowerLimb.setOffset2(x, y);
		leftHinge.setDrawOffset(x, y);
		rightHinge.setDrawOffset(x, y);
		if (tail != null) {
			tail.setOffset2(x, y);
		}
	}

	@Override
	public void advance() {
		// Hidden or frozen walkers do not move at all.
		if (!visible) {
			return;
		}
		if (frozen) {
			return;
		}
		super.advance();
		if (collapsed) {
			return;
		}
		// Only rightward speed above the minimum decays, by deceleration per call, clamped at
		// minSpeed; at scale 1 a kick of 1.8 takes 65 calls to return to 0.5. Leftward speeds are
		// left alone.
		if (velocityX > minSpeed) {
			setVelocityX(velocityX - deceleration);
			if (velocityX < minSpeed) {
				setVelocityX(minSpeed);
			}
		}
		// Past either limit the walker is clamped and sent back at minimum speed; reaching the
		// right limit also brings the tail back.
		if (positionX < leftLimit) {
			setX(leftLimit);
			setVelocityX(minSpeed);
		} else if (positionX > rightLimit) {
			setX(rightLimit);
			setVelocityX(-minSpeed);
			restoreTail();
		}
	}
}

/*
 * Moves a multi-part roaming enemy that turns to face its target and drifts back and forth on
 * screen. initSpeed picks random horizontal and vertical swing factors and the vertical bounds,
 * and resetScale turns those factors into speeds. Each behaviour step flips the body and its head,
 * neck, tail and feet toward the target, then steer reverses or starts motion at the edges. The
 * parts are copied from another instance and follow the body through update, setFlipX, setOffset2
 * and refreshPositions.
 */
package enemy;

import app.scene.PathSprite;
import java.util.Random;
import display.Dimensions;
import display.Scale;

public class Wanderer extends BaseEnemy {

	protected PathSprite headPart;

	protected PathSprite neckPart;

	protected PathSprite tailPart;

	protected PathSprite leftFoot;

	protected PathSprite rightFoot;

	private float swingX;

	private float swingY;

	private float swingFactorX;

	private float swingFactorY;

	private Random rng;

	private float maxX;

	private float minY;

	private boolean flipped2;

	public Wanderer(float x, float y, float w, float h) {
		super(x, y, w, h);
	}

	public Wanderer(Wanderer ref) {
		super(ref);
		setHead(ref.getHead());
		setNeck(ref.getNeck());
		setTail(ref.getTail());
		setLeftFoot(ref.getLeftFoot());
		setRightFoot(ref.getRightFoot());
	}

	private void steer() {
		// Horizontally the body is only turned around, not clamped: off the left edge it heads
		// right, past the right edge it heads left, and a stopped body picks a random side.
		if (positionX < 0) {
			setVelocityX(swingX);
		} else if (positionX + width > Dimensions.width) {
			setVelocityX(-swingX);
		} else if (velocityX == 0) {
			setVelocityX(rng.nextBoolean() ? swingX : -swingX);
		}
		// Vertically it is clamped to [minY, maxX] and sent back into range; e.g. past maxX it is
		// set to maxX and moves at -swingY.
		if (positionY > maxX) {
			setPositionY(maxX);
			setVelocityY(-swingY);
		} else if (positionY < minY) {
			setPositionY(minY);
			setVelocityY(swingY);
		} else if (velocityY == 0) {
			setVelocityY(!rng.nextBoolean() ? -swingY : swingY);
		}
	}

	public void setRightFoot(PathSprite ref) {
		rightFoot = new PathSprite(ref);
	}

	public void setLeftFoot(PathSprite ref) {
		leftFoot = new PathSprite(ref);
	}

	public void setFlipped(boolean v) {
		flipped2 = v;
	}

	@Override
	public void update() {
		super.update();
		headPart.update();
		neckPart.update();
		leftFoot.update();
		rightFoot.update();
		tailPart.update();
	}

	public void setHead(PathSprite ref) {
		headPart = new PathSprite(ref);
	}

	@Override
	public void resetScale() {
		swingX = swingFactorX * Scale.scaleX;
		swingY = swingFactorY * Scale.scaleY;
	}

	public void setNeck(PathSprite ref) {
		neckPart = new PathSprite(ref);
	}

	public void setTail(PathSprite ref) {
		tailPart = new PathSprite(ref);
	}

	@Override
	protected void initSpeed() {
		state = 3;
		rng = new Random();
		// Each factor is one of three values with equal odds; nextInt(3) returning 0 falls to the
		// default.
		int slot = rng.nextInt(3);
		switch (slot) {
			case 1:
				swingFactorX = 0.50f;
				break;
			case 2:
				swingFactorX = 0.33f;
				break;
			default:
				swingFactorX = 0.25f;
		}
		slot = rng.nextInt(3);
		switch (slot) {
			case 1:
				swingFactorY = 0.65f;
				break;
			case 2:
				swingFactorY = 0.75f;
				break;
			default:
				swingFactorY = 0.85f;
		}
		walking = true;
		// maxX is the largest positionY that keeps the body's height inside the screen height.
		maxX = Dimensions.height - height;
		minY = Dimensions.gridSize * 1.5f;
	}

	@Override
	public void setFlipX(boolean v) {
		super.setFlipX(v);
		headPart.setFlipX(v);
		neckPart.setFlipX(v);
		tailPart.setFlipX(v);
		leftFoot.setFlipX(v);
		rightFoot.setFlipX(v);
	}

	@Override
	protected void updateBehavior() {
		// Faces left when the target is left of the centre, then adjusts velocity.
		setFlipX(targetX < centerX);
		steer();
	}

	public PathSprite getRightFoot() {
		return rightFoot;
	}

	public PathSprite getLeftFoot() {
		return leftFoot;
	}

	@Override
	public void setOffset2(float x, float y) {
		super.setOffset2(x, y);
		headPart.setOffset2(x, y);
		neckPart.setOffset2(x, y);
		tailPart.setOffset2(x, y);
		leftFoot.setOffset2(x, y);
		rightFoot.setOffset2(x, y);
	}

	public PathSprite getHead() {
		return headPart;
	}

	public PathSprite getNeck() {
		return neckPart;
	}

	public PathSprite getTail() {
		return tailPart;
	}

	protected void refreshPositions() {
		// Each part is placed at the body's origin.
		headPart.setPosition(positionX, positionY);
		neckPart.setPosition(positionX, positionY);
		tailPart.setPosition(positionX, positionY);
		leftFoot.setPosition(positionX, positionY);
		rightFoot.setPosition(positionX, positionY);
	}
}

/*
 * Moves a character up and down between two limits on positionY, reversing at a fixed speed at
 * each limit. initStats sets the band around the start position; setPosition and setOffset then
 * shift it so it travels with the character, and frozen stops only the offset shift.
 */
package enemy;

import java.util.Random;
import display.Dimensions;
import display.Scale;

public class BoundedMover extends BaseCharacter {
	private static final float SWING_SPEED = Scale.vertical / 4;
	private float rightBound, leftBound;
	private boolean frozen;

	public BoundedMover(float x, float y, float w, float h) {
		super(x, y, w, h);
	}

	public BoundedMover(BoundedMover o) {
		super(o);
		setFrozen(o.isFrozen());
	}

	@Override
	public void setPosition(float x, float y) {
		// Shift both limits by the vertical change, e.g. y 100 to 130 moves each by 30.
		float d = y - positionY;
		super.setPosition(x, y);
		rightBound += d;
		leftBound += d;
	}

	@Override
	public void setOffset(float ox, float oy) {
		super.setOffset(ox, oy);
		if (frozen)
			return;
		rightBound += oy;
		leftBound += oy;
	}

	@Override
	protected void initStats() {
		float d = Dimensions.padding * 2;
		// With positionY 100, height 50 and padding 10, the top edge may reach 190 and positionY
		// may fall to 80.
		rightBound = height + positionY + d;
		leftBound = positionY - d;
		velocityY = new Random().nextBoolean() ? SWING_SPEED : -SWING_SPEED;
	}

	@Override
	protected void updateLogic() {
		if (velocityY > 0 && positionY + height > rightBound) {
			setPositionY(rightBound - height);
			setVelocityY(-Scale.vertical / 4);
		} else if (velocityY < 0 && positionY < leftBound) {
			setPositionY(leftBound);
			setVelocityY(Scale.vertical / 4);
		}
	}

	public boolean isFrozen() {
		return frozen;
	}

	public void setFrozen(boolean frozen) {
		this.frozen = frozen;
	}
}

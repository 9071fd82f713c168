/*
 * A weapon that falls at a speed picked at launch and turns to face its path. The base speeds and
 * spin are static and are rescaled from Scale.scale by scaleSpeeds, so every mine shares them.
 * launch picks the speed and a fixed angle offset from the owner's slot id. advance adds the
 * accumulated spin to the vertical velocity, moves, then rotates toward its velocity plus that
 * offset.
 */
package actor2;

import config.Sizes;

import java.util.Random;

import display.Scale;

import geometry.MathUtil;

public class Mine extends Weapon {
	private static float speedFactorFast = 0.95f * Sizes.ratio;
	private static float speedFactorMid = 0.55f * Sizes.ratio;
	private static float speedFactorSlow = 0.15f * Sizes.ratio;
	private static float spinFactor = -0.03f * Sizes.ratio;
	private static float baseSpeedFast;
	private static float baseSpeedMid;
	private static float baseSpeedSlow;
	private static float spin;
	private float elapsed = 0;
	private float speed;
	private Random random = new Random();
	private float angle;

	public Mine (Weapon mine) {
		super(mine);
	}

	public static void scaleSpeeds () {
		baseSpeedFast = Scale.scale * speedFactorFast;
		baseSpeedMid = Scale.scale * speedFactorMid;
		baseSpeedSlow = Scale.scale * speedFactorSlow;
		spin = Scale.scale * spinFactor;
	}

	@Override
	public void update () {
		int currentState = currentFrame.getId();
		super.update();
		// owner must be set. This is true only on the update where a slot 13 mine's frame id
		// changes to 1.
		justActivated = owner.getSlotId() == 13 && currentFrame.getId() == 1 && currentState != 1; 
	}

	@Override
	public void resetScale () {
		scaleSpeeds();
	}

	public void launch () {
		setRotation(0);
		elapsed = 0;
		scaleSpeeds();
		if (owner.getSlotId() == 13) {
			int r = random.nextInt(3);
			float s;
			switch (r) {
			case 0:
				s = 3.2f;
				break;
			case 1:
				s = 3;
				break;
			case 2:
				s = 3.5f;
				break;
			default:
				s = 3.2f;
			}
			speed = s * baseSpeedMid;
			angle = flipX ? 270f : -270;
		} else {
			int r = random.nextInt(3);
			switch (r) {
			case 0:
				speed = baseSpeedSlow;
				break;
			case 1:
				speed = baseSpeedFast;
				break;
			case 2:
				speed = baseSpeedMid;
				break;
			default:
				speed = baseSpeedSlow;
				break;
			}
			if (owner.getSlotId() == 41) {
				angle = flipX ? 90 : -90;
			} else {
				angle = 0;
				// Slots other than 13 and 41 get no angle offset and half the random speed, so
				// baseSpeedFast becomes 0.475 × ratio × scale.
				speed /= 2;
			}
		}
	}

	public void setSpeed (float speed) {
		this.speed = speed;
	}

	@Override
	public void advance () {
		elapsed += spin * Scale.delta;
		setVelocityY(elapsed + speed);
		super.advance();
		setRotation(MathUtil.angleToTarget(positionX, positionY, positionX + velocityX, positionY + velocityY, this) + angle);
	}
}

/*
 * Turns a force into a small speed that grows linearly from 0.01 up to the damping value as the
 * force rises from snapThreshold to maxSpeed; getDrag returns that speed negated.
 */
package app.core2;

import display.Dimensions;

public class Inertia {
	private float damping;
	private float dampingRate;
	private float speed;
	public static final float snapThreshold = Dimensions.width / 10;
	public static final float maxSpeed = Dimensions.width * 2;

	public Inertia() {
		setDamping(0.6f);
	}

	public Inertia(float value) {
		setDamping(value);
	}

	private void setDamping(float value) {
		damping = value;
		dampingRate = damping / maxSpeed;
	}

	public void applyForce(float force) {
		if (force <= snapThreshold) {
			speed = 0.01f;
		} else if (force >= maxSpeed) {
			speed = damping;
		} else {
			// With the default damping of 0.6, a force of maxSpeed/2 gives 0.3 + 0.01 = 0.31.
			speed = force * dampingRate + 0.01f;
		}
	}

	public float getDrag() {
		return -speed;
	}

	public void setSpeed(float value) {
		speed = value;
	}
}

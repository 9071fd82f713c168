package app.core2;

public class Mover {
	/**
	 * Moves the item toward the goal by speed without overshooting it.
	 * Returns -1 or 1 when the item was already at or past the goal in the
	 * direction of movement, otherwise 0.
	 */
	public static int moveToward(Positioned item, float goal, float speed) {
		if (speed < 0) {
			if (item.getX() <= goal) {
				item.setX(goal);
				return -1;
			} else if (item.getX() - goal < Math.abs(speed)) {
				// Shortens the last step so the item lands exactly on the goal, e.g. x 10, goal
				// 12, speed 5 ends at 12.
				speed = goal - item.getX();
			}
		} else if (speed > 0) {
			if (item.getX() >= goal) {
				item.setX(goal);
				return 1;
			} else if (goal - item.getX() < speed) {
				speed = goal - item.getX();
			}
		} else {
			// Zero speed leaves the item where it is.
			return 0;
		}

		item.setX(item.getX() + speed);
		return 0;
	}
}

package geometry;

import com.badlogic.gdx.math.Vector2;

import app.scene.PathSprite;

/**
 * Vector and angle helpers. Directions are unit vectors from the first point to the second.
 * angleOf, toAngle and angleDegrees give the angle to the x axis in degrees, folded into the upper
 * half (0 to 180, NaN for a zero vector): the angle to the right-hand axis whichever side of it the
 * vector lies. Callers map it onto the circle from the sign of the y axis; a mirrored sprite, which
 * turns its parts half a turn further itself, takes the mirrored angle. angle and the two-vector
 * angleBetween give that angle in radians.
 */
public class MathUtil {

	public static float distance(float x1, float y1, float x2, float y2) {
		return Vector2.dst(x1, y1, x2, y2);
	}

	public static float distance(Vector2 a, Vector2 b) {
		return a.dst(b);
	}

	/** a - b. */
	public static Vector2 subtract(Vector2 a, Vector2 b) {
		return new Vector2(a.x - b.x, a.y - b.y);
	}

	/** b - a: the step from a to b. */
	public static Vector2 difference(Vector2 a, Vector2 b) {
		return new Vector2(b.x - a.x, b.y - a.y);
	}

	public static Vector2 direction(float x1, float y1, float x2, float y2) {
		return new Vector2(x2 - x1, y2 - y1).nor();
	}

	public static Vector2 direction(Vector2 from, Vector2 to) {
		return direction(from.x, from.y, to.x, to.y);
	}

	public static Vector2 directionTo(float x1, float y1, float x2, float y2) {
		return direction(x1, y1, x2, y2);
	}

	public static Vector2 directionBetween(float x1, float y1, float x2, float y2) {
		return direction(x1, y1, x2, y2);
	}

	public static Vector2 unitDirection(float x1, float y1, float x2, float y2) {
		return direction(x1, y1, x2, y2);
	}

	public static Vector2 vectorTo(float x1, float y1, float x2, float y2) {
		return direction(x1, y1, x2, y2);
	}

	public static Vector2 toward(float x1, float y1, float x2, float y2) {
		return direction(x1, y1, x2, y2);
	}

	/** Stores the direction from the first point to the second in out. */
	public static void directionTo(float x1, float y1, float x2, float y2, Vector2 out) {
		out.set(x2 - x1, y2 - y1).nor();
	}

	public static void setDirection(float x1, float y1, float x2, float y2, Vector2 out) {
		directionTo(x1, y1, x2, y2, out);
	}

	public static void aimAt(float x1, float y1, float x2, float y2, Vector2 out) {
		directionTo(x1, y1, x2, y2, out);
	}

	public static float angleOf(Vector2 v) {
		return v.isZero() ? Float.NaN : (float) Math.toDegrees(Math.atan2(Math.abs(v.y), v.x));
	}

	public static float toAngle(Vector2 v) {
		return angleOf(v);
	}

	public static float angleDegrees(Vector2 v) {
		return angleOf(v);
	}

	/** Radians, folded into the upper half like angleOf. */
	public static float angle(Vector2 from, Vector2 to) {
		return (float) Math.atan2(Math.abs(to.y - from.y), to.x - from.x);
	}

	public static float angleBetween(Vector2 from, Vector2 to) {
		return angle(from, to);
	}

	/** Degrees on the full circle (-180 to 180) of the second point seen from the first. */
	public static float angleBetween(float x1, float y1, float x2, float y2) {
		return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
	}

	public static float toDegrees(float radians) {
		return (float) Math.toDegrees(radians);
	}

	/** Radians to degrees in 0 (inclusive) to 360. */
	public static float normalize(float radians) {
		float degrees = toDegrees(radians) % 360f;
		return degrees < 0 ? degrees + 360f : degrees;
	}

	/**
	 * point turned around pivot to the angle degrees (counter-clockwise from the right), at its
	 * distance from the pivot: the sprites placed around a pivot pass the angle they point at.
	 */
	public static Vector2 rotateAround(Vector2 pivot, Vector2 point, float degrees) {
		return new Vector2(point.dst(pivot), 0).rotateDeg(degrees).add(pivot);
	}

	/**
	 * Rotation in degrees for a sprite moving from the first point to the second. A mirrored
	 * sprite faces left at rotation 0, so its angle is measured from the left.
	 */
	public static float angleToTarget(float x1, float y1, float x2, float y2, PathSprite sprite) {
		float degrees = angleBetween(x1, y1, x2, y2);
		return sprite.isFlipX() ? degrees - 180f : degrees;
	}

	/** Turns the link to point from (fromX, fromY) toward (toX, toY). */
	public static void drawAt(float fromX, float fromY, float toX, float toY, PathSprite link) {
		link.setRotation(angleBetween(fromX, fromY, toX, toY));
	}
}

package app.util;

public class FloatUtil {

	/**
	 * Screen sizes to world units. The game's viewport is sized to the screen, so a world unit is a
	 * pixel and values pass through unchanged.
	 */
	public static float toWorld(float value) {
		return value;
	}

	/** Rounds to the nearest whole pixel. */
	public static float snap(float value) {
		return Math.round(value);
	}
}

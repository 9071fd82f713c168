package display;

/**
 * Per-frame factors. Speeds and turn rates in the game are given per frame of a 480-pixel-high
 * screen running at 60 frames a second; the screens call update with each frame's delta, and the
 * factors then scale those values to the real screen height and the real frame time.
 */
public class Scale {

	private static final float DESIGN_HEIGHT = 480f;
	/** A frame that took longer (a load, a pause) is counted as this many frames at most. */
	private static final float MAX_FRAMES = 4f;

	/** Frames of 1/60 s the last frame took. */
	public static float delta = 1;
	/** The last frame's length over the one before it: a speed per frame set in that one, times this, keeps its pace. */
	public static float change;
	public static float scale, factor, unit, size, speed, step, x, y, z, scaleX, scaleY, base,
			baseScale, midScale, angle, angleScale, rotation, spin, turnRate, horizontal, vertical,
			verticalFactor, speedScale, forceScale, gravity, impulseScale;

	static {
		update(1f / 60f);
	}

	public static void update(float deltaSeconds) {
		float previous = delta;
		delta = Math.min(deltaSeconds * 60f, MAX_FRAMES);
		change = delta / previous;
		scale = factor = unit = size = speed = step = x = y = z = scaleX = scaleY = base = baseScale
				= midScale = angle = angleScale = rotation = spin = turnRate = horizontal = vertical
				= verticalFactor = speedScale = forceScale = gravity = impulseScale
				= Dimensions.height / DESIGN_HEIGHT * delta;
	}

	public static void step(float deltaSeconds) {
		update(deltaSeconds);
	}
}

package app.util;

public final class TimeUnits {
	// -1 is passed through unchanged
	public static int millisToSeconds(int millis) {
		// Integer division truncates, so 1999 ms gives 1 s and 999 gives 0.
		return millis == -1 ? -1 : millis / 1_000;
	}
}

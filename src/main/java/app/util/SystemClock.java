/*
 * One shared TimeSource reporting System.currentTimeMillis; the private constructor keeps the
 * eager instance the only one.
 */
package app.util;

public class SystemClock implements TimeSource {

	private static final SystemClock instance = new SystemClock();

	public static TimeSource getInstance() {
		return instance;
	}

	private SystemClock() {
		// singleton, see getInstance()
	}

	@Override
	public final long currentMillis() {
		return System.currentTimeMillis();
	}

}

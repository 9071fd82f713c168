package app.util;

/** A clock giving the current time in milliseconds. */
public interface TimeSource {
	long currentMillis();
}

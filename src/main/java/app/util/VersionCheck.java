/*
 * Returns true when the version code reaches the threshold, equality included.
 */
package app.util;

public final class VersionCheck {
	public static boolean isNewVersion(int versionCode) {
		return versionCode >= 3_200_000;
	}
}

package app.util;

import android.os.Build;

/** Checks of the Android version the app runs on. */
public final class SdkVersions {
	public static boolean isAtLeastKitKat() {
		return Build.VERSION.SDK_INT >= 19;
	}

	public static boolean isAtLeastO() {
		return Build.VERSION.SDK_INT >= 26;
	}
}

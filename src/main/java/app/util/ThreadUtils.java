/*
 * Reports whether the caller is on the Android main-looper thread.
 */
package app.util;

import android.os.Looper;

public final class ThreadUtils {

    public static boolean isOnMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }
}

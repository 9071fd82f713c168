package app.platform;

import android.content.Context;

import app.util.SdkVersions;

/**
 * Detects whether the application runs as an Android Instant App.
 */
public class InstantAppCheck {
    private static Context appContext;

    private static Boolean cachedResult;

    /**
     * Determines whether the application is an Android Instant App.
     *
     * @param context a context of the application.
     */
    public static synchronized boolean isInstantApp2(Context context) {
        Context applicationContext = context.getApplicationContext();
        // Only checks once for each application context
        if (appContext == null || cachedResult == null || appContext != applicationContext) {
            cachedResult = null;

            // API 26+ has PackageManager.isInstantApp()
            if (SdkVersions.isAtLeastO()) {
                cachedResult = applicationContext.getPackageManager().isInstantApp();
            } else {
                // Older versions: look for the Instant Apps runtime class
                try {
                    // Uses the caller's class loader; the class being found counts as an Instant
                    // App.
                    context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");

                    cachedResult = Boolean.TRUE;
                } catch (ClassNotFoundException ignored) {
                    cachedResult = Boolean.FALSE;
                }
            }
            appContext = applicationContext;
        }

        return cachedResult;
    }
}

/*
 * Checks InstantAppCheck.isInstantApp2 against the instant flag in the package manager's record
 * for the test application. Robolectric gives each test a fresh application, and the tests flip
 * the flag in place through the shadow's mutable package info. The Android version is swapped by
 * reflection and restored afterwards.
 */
package app.platform;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class InstantAppCheckTest {
  private final Context context = RuntimeEnvironment.getApplication();

  private ApplicationInfo appInfo() {
    return shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo;
  }

  @Test
  public void asksThePackageManagerOnceForEachApplicationContext() {
    // With the flag set, the first query for this context reports an instant app.
    appInfo().privateFlags |= ApplicationInfo.PRIVATE_FLAG_INSTANT;
    assertTrue(InstantAppCheck.isInstantApp2(context));

    // After the flag is cleared, the answer is still true, so the first result is kept for this
    // context instead of being asked for again.
    appInfo().privateFlags &= ~ApplicationInfo.PRIVATE_FLAG_INSTANT;
    assertTrue(InstantAppCheck.isInstantApp2(context));
  }

  @Test
  public void beforeOreoLooksForTheInstantAppsRuntime() {
    int sdk = Build.VERSION.SDK_INT;
    // API 25 is before Oreo, so the flag alone is not enough and the check answers false.
    ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
    try {
      appInfo().privateFlags |= ApplicationInfo.PRIVATE_FLAG_INSTANT;
      assertFalse(InstantAppCheck.isInstantApp2(context));
    } finally {
      // Restoring SDK_INT in finally keeps the forced version from leaking into later tests, even
      // when the assertion fails.
      ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }
  }
}

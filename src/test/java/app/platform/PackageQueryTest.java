/*
 * Checks PackageQuery's lookups against a package installed into Robolectric's package manager
 * before each test. The package has uid 10123, version code 12 and the label "Known". The tests
 * read its app info, label and package info, and expect NameNotFoundException for a name that is
 * not installed. They also check isCallerPackage, which holds only when the uid owns the named
 * package. The last test repeats this check under API 18 with the uid mapped to two packages.
 */
package app.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PackageQueryTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final PackageQuery query = new PackageQuery(context);

  /**
   * Runs before every test, so each test sees the same single known package whatever the others
   * did.
   */
  @Before
  public void installKnownPackage() {
    PackageInfo info = new PackageInfo();
    info.packageName = "com.example.known";
    info.versionCode = 12;
    info.applicationInfo = new ApplicationInfo();
    info.applicationInfo.packageName = info.packageName;
    info.applicationInfo.nonLocalizedLabel = "Known";
    info.applicationInfo.uid = 10123;
    shadowOf(context.getPackageManager()).installPackage(info);
  }

  @Test
  public void looksUpAKnownPackage() throws Exception {
    assertEquals(10123, query.getAppInfo("com.example.known", 0).uid);
    assertEquals("Known", query.getAppLabel("com.example.known").toString());
    assertEquals(12, query.getPackageInfo2("com.example.known", 0).versionCode);
  }

  @Test(expected = PackageManager.NameNotFoundException.class)
  public void anUnknownPackageIsNotFound() throws Exception {
    query.getPackageInfo2("com.example.unknown", 0);
  }

  @Test
  public void callerMustOwnThePackage() {
    // A uid other than 10123, or a package that is not installed, fails the ownership check.
    assertTrue(query.isCallerPackage(10123, "com.example.known"));
    assertFalse(query.isCallerPackage(10999, "com.example.known"));
    assertFalse(query.isCallerPackage(10123, "com.example.unknown"));
  }

  @Test
  public void beforeKitKatScansTheUidsPackages() {
    // The uid now owns two packages, with the known one listed second, so a lookup that looked
    // only at the first would miss it.
    shadowOf(context.getPackageManager()).setPackagesForUid(10123, "com.example.other", "com.example.known");
    int sdk = Build.VERSION.SDK_INT;
    // API 18 is before KitKat, which sends isCallerPackage down its path for older versions.
    ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 18);
    try {
      assertTrue(query.isCallerPackage(10123, "com.example.known"));
      assertFalse(query.isCallerPackage(10999, "com.example.known"));
      // A null package name is refused rather than matched against the uid's packages.
      assertFalse(query.isCallerPackage(10123, null));
    } finally {
      // Restores the real version so that later tests run on the normal path.
      ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }
  }
}

/*
 * Wraps PackageManager lookups for a stored Android context and checks whether a calling uid owns
 * a given package name. The lookup methods pass on the NameNotFoundException that PackageManager
 * throws when the package is not installed.
 */
package app.platform;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.util.SdkVersions;

public class PackageQuery {

    protected final Context context;

    public PackageQuery(Context context) {
        this.context = context;
    }

    public ApplicationInfo getAppInfo(String packageName, int pmFlags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(packageName, pmFlags);
    }

    public CharSequence getAppLabel(String packageName) throws PackageManager.NameNotFoundException {
        // Looks up the application info with flags 0, then asks PackageManager for its label.
        return context.getPackageManager().getApplicationLabel(context.getPackageManager().getApplicationInfo(packageName, 0));
    }

    public PackageInfo getPackageInfo2(String packageName, int pmFlags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, pmFlags);
    }

    @TargetApi(19)
    public final boolean isCallerPackage(int callingUid, String callingPackageName) {
        // On API 19 and above, a SecurityException from checkPackage means the uid does not own
        // the package, and the method returns false. Only SecurityException is caught, so the
        // NullPointerException below propagates to the caller.
        if (SdkVersions.isAtLeastKitKat()) {
            try {
                // `AppOpsManager#checkPackage` throws SecurityException.
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                if (appOpsManager == null) {
                    throw new NullPointerException("context.getSystemService(Context.APP_OPS_SERVICE) is null");
                }
                appOpsManager.checkPackage(callingUid, callingPackageName);
                return true;
            } catch (SecurityException unused) {
                return false;
            }
        } else {
            String[] packagesForUid = context.getPackageManager()
                    .getPackagesForUid(callingUid);
            // Below API 19, the name is compared with each package the uid owns. A null name, or
            // no packages for the uid, gives false.
            if (callingPackageName != null && packagesForUid != null) {
                for (int i = 0, packagesLength = packagesForUid.length; i < packagesLength; i++) {
                    if (callingPackageName.equals(packagesForUid[i])) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

}

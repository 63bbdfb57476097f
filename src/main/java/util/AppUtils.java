/*
 * Asks the package manager for this app's version name and whether a package is installed. A
 * missing package gives an empty name or false instead of an exception.
 */
package util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (Exception e) {
            // Every exception, not only a missing package, is reported as not installed.
            return false;
        }
    }
}

/*
 * Wraps a Context to answer package and permission questions through PackageManager, AppOpsManager
 * and Binder. Lookups by package name keep PackageManager's NameNotFoundException;
 * isCallerInstantApp splits on whether the binder caller is this process, and uidOwnsPackage
 * chooses its check by platform level.
 */
package app.security;

import app.platform.AndroidVersion;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Binder;

public class PackageHelper {
    protected final Context context;

    public PackageHelper(Context context) {
        this.context = context;
    }

    /**
     * Passes when either the binder caller or this app holds the permission, and returns a
     * PackageManager permission constant.
     */
    public int checkSelfPermission(String permission) {
        return this.context.checkCallingOrSelfPermission(permission);
    }

    public int checkPackagePermission(String permission, String packageName) {
        return this.context.getPackageManager().checkPermission(permission, packageName);
    }

    public ApplicationInfo getAppInfo(String packageName, int flags) throws NameNotFoundException {
        return this.context.getPackageManager().getApplicationInfo(packageName, flags);
    }

    public CharSequence getAppLabel(String packageName) throws NameNotFoundException {
        Context context = this.context;
        // Fetches ApplicationInfo with flags 0, so an unknown package throws NameNotFoundException
        // instead of returning a label.
        return context.getPackageManager().getApplicationLabel(context.getPackageManager().getApplicationInfo(packageName, 0));
    }

    public PackageInfo getPackageInfo2(String packageName, int flags) throws NameNotFoundException {
        return this.context.getPackageManager().getPackageInfo(packageName, flags);
    }

    public boolean isCallerInstantApp() {
        // A call from this app's own uid uses the cached self check; any other caller is looked up
        // by its uid.
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return InstantApps.isInstantApp(this.context);
        } else {
            if (AndroidVersion.isAtLeastO()) {
                // getNameForUid can return null for an unknown uid; that case, like any foreign
                // caller before Android O, reports false.
                String callerName = this.context.getPackageManager().getNameForUid(Binder.getCallingUid());
                if (callerName != null) {
                    return this.context.getPackageManager().isInstantApp(callerName);
                }
            }

            return false;
        }
    }

    public final boolean uidOwnsPackage(int uid, String packageName) {
        int i;
        boolean result;
        if (AndroidVersion.isAtLeastKitKat()) {
            try {
                // checkPackage throws SecurityException when the uid does not own the package, and
                // the catch turns that into false; a missing service throws NullPointerException,
                // which is not caught.
                AppOpsManager appOps = (AppOpsManager)this.context.getSystemService("appops");
                if (appOps == null) {
                    throw new NullPointerException("context.getSystemService(Context.APP_OPS_SERVICE) is null");
                } else {
                    appOps.checkPackage(uid, packageName);
                    result = true;
                    return result;
                }
            } catch (SecurityException e) {
                result = false;
            }
        } else {
            // Scans the uid's packages; a null name or a null list gives false, and packages
            // {"a","b"} with name "b" match at index 1.
            String[] packages = this.context.getPackageManager().getPackagesForUid(uid);
            if (packageName != null && packages != null) {
                for(i = 0; i < packages.length; ++i) {
                    if (packageName.equals(packages[i])) {
                        result = true;
                        return result;
                    }
                }
            }

            result = false;
        }

        return result;
    }
}

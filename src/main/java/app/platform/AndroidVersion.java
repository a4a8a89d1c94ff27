package app.platform;

import android.os.Build;

/** Checks of the platform version the app runs on. */
public final class AndroidVersion {

    private AndroidVersion() {
    }

    public static boolean isAtLeastKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}

package app.util3;

import android.os.Build;

import com.solvirel.app.build.BuildConfig;

/**
 * Which Android features the device's release has, by SDK level.
 */
public abstract class BuildVersions {
    public static final boolean isAtLeastLollipop = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    private static boolean atLeast(int sdk) {
        return Build.VERSION.SDK_INT >= sdk;
    }

    public static boolean isAtLeastOreo() {
        return atLeast(Build.VERSION_CODES.O);
    }

    public static boolean isAtLeastPie() {
        return atLeast(Build.VERSION_CODES.P);
    }

    public static boolean isPieOrAbove() {
        return isAtLeastPie();
    }

    public static boolean isAtLeastQ() {
        return atLeast(Build.VERSION_CODES.Q);
    }

    public static boolean isAtLeastS() {
        return atLeast(Build.VERSION_CODES.S);
    }

    public static boolean isAtLeastTiramisu() {
        return atLeast(Build.VERSION_CODES.TIRAMISU);
    }

    public static boolean isAtLeastU() {
        return atLeast(Build.VERSION_CODES.UPSIDE_DOWN_CAKE);
    }

    /** Before Nougat, media notifications show no content text. */
    public static boolean isLegacyVersion() {
        return !atLeast(Build.VERSION_CODES.N);
    }

    /** Canvas.clipOutRect came with Oreo. */
    public static boolean isClipOutSupported() {
        return atLeast(Build.VERSION_CODES.O);
    }

    /** Receivers must say whether they are exported from Tiramisu on. */
    public static boolean supportsExportFlag() {
        return atLeast(Build.VERSION_CODES.TIRAMISU);
    }

    public static boolean supportsNotificationChannels() {
        return atLeast(Build.VERSION_CODES.O);
    }

    /** POST_NOTIFICATIONS is a runtime permission from Tiramisu on. */
    public static boolean supportsNotificationPermission() {
        return atLeast(Build.VERSION_CODES.TIRAMISU);
    }

    /** PendingIntents take a background activity start mode from Upside Down Cake on. */
    public static boolean supportsBackgroundActivityStartMode() {
        return atLeast(Build.VERSION_CODES.UPSIDE_DOWN_CAKE);
    }

    public static boolean isDebugBuild() {
        return BuildConfig.isDev();
    }
}

package app.util3;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * Small helpers about the app, the device and the caller.
 */
public final class AppUtils {
    private static final Random RANDOM = new Random();

    /** Read once a process: no version has been recorded yet (UpdateManager writes "lastversion"). */
    private static Boolean firstLaunch;

    private AppUtils() {
    }

    public static synchronized boolean isFirstLaunch() {
        if (firstLaunch == null) {
            firstLaunch = !PreferencesUtil.getDefaultPreferences().contains("lastversion");
        }
        return firstLaunch;
    }

    /**
     * A bucket of -1 is always on; any other bucket is on for installs whose first version
     * ("firstversion", written by UpdateManager) is at least the bucket.
     */
    public static boolean isFirstVersionEnabled(int bucket) {
        return bucket == -1 || PreferencesUtil.getDefaultPreferences().getInt("firstversion", -1) >= bucket;
    }

    /** Fails when the arguments are missing or lack one of the keys. */
    public static void areParamsNonNull(Bundle args, String... keys) {
        if (args == null) {
            throw new IllegalArgumentException("arguments are missing");
        }
        for (String key : keys) {
            if (!args.containsKey(key)) {
                throw new IllegalArgumentException("argument " + key + " is missing");
            }
        }
    }

    public static boolean isAnyEmpty(CharSequence... values) {
        for (CharSequence value : values) {
            if (TextUtils.isEmpty(value)) {
                return true;
            }
        }
        return false;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        return packageInfo(context).versionCode;
    }

    public static String getVersionName(Context context) {
        return packageInfo(context).versionName;
    }

    /** The version as shown to users and support: name and code. */
    public static String getStoreVersionLabel(Context context) {
        return getVersionName(context) + " (" + getVersionCode(context) + ")";
    }

    /** This install's id, made on first use and kept in the default preferences. */
    public static synchronized String getInstallId() {
        SharedPreferences preferences = PreferencesUtil.getDefaultPreferences();
        String id = preferences.getString("install_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("install_id", id).apply();
        }
        return id;
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static boolean isAmazonDevice() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** E-ink readers, by maker. */
    public static boolean isEinkDevice() {
        String maker = Build.MANUFACTURER.toLowerCase();
        return maker.contains("onyx") || maker.contains("kobo") || maker.contains("boox");
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (getFragmentActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The FragmentActivity that the context is or wraps, else null. */
    public static FragmentActivity getFragmentActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** A number from min (inclusive) to max (exclusive). */
    public static int randomInt(int min, int max) {
        return min + RANDOM.nextInt(max - min);
    }

    public static float roundFloat(float value, int decimalPlaces) {
        return new BigDecimal(Float.toString(value)).setScale(decimalPlaces, RoundingMode.HALF_UP).floatValue();
    }

    public static RectF unionRects(List<RectF> rects) {
        RectF union = new RectF();
        for (RectF rect : rects) {
            union.union(rect);
        }
        return union;
    }

    public static String getClassCanonicalName(Object object) {
        String name = object.getClass().getCanonicalName();
        return name != null ? name : object.getClass().getName();
    }

    /** The method that called the method calling this one. */
    public static String getCallerMethodName() {
        StackTraceElement caller = caller();
        return caller == null ? "unknown" : caller.getMethodName();
    }

    /** Class, method and line of the method that called the method calling this one. */
    public static String callerDescription() {
        StackTraceElement caller = caller();
        return caller == null ? "unknown" : caller.getClassName() + "." + caller.getMethodName() + ":" + caller.getLineNumber();
    }

    private static StackTraceElement caller() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        // 0 getStackTrace, 1 caller(), 2 this class's public helper, 3 the method asking, 4 its caller
        return stack.length > 4 ? stack[4] : null;
    }
}

// Stand-in for the PDF SDK's log facade (no registry serves the SDK): formats the message and hands it to android.util.Log.
package com.pspdfkit.utils;

import android.util.Log;

/**
 * String.format runs only when args is non-empty, so a lone % in a message without arguments is
 * logged literally; with arguments, a bad pattern throws.
 */
public final class PdfLog {

    private PdfLog() {
    }

    public static void v(String tag, String message, Object... args) {
        Log.v(tag, format(message, args));
    }

    public static void d(String tag, String message, Object... args) {
        Log.d(tag, format(message, args));
    }

    public static void d(String tag, Throwable throwable, String message, Object... args) {
        Log.d(tag, format(message, args), throwable);
    }

    public static void i(String tag, String message, Object... args) {
        Log.i(tag, format(message, args));
    }

    public static void w(String tag, String message, Object... args) {
        Log.w(tag, format(message, args));
    }

    public static void w(String tag, Throwable throwable, String message, Object... args) {
        Log.w(tag, format(message, args), throwable);
    }

    public static void e(String tag, String message, Object... args) {
        Log.e(tag, format(message, args));
    }

    public static void e(String tag, Throwable throwable, String message, Object... args) {
        Log.e(tag, format(message, args), throwable);
    }

    private static String format(String message, Object... args) {
        return args == null || args.length == 0 ? message : String.format(message, args);
    }
}

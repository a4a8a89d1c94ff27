// Stand-in for the FullStory SDK's call-site hooks (not served): each hook does the plain Android
// call it wraps, and nothing is ever recorded.
package com.fullstory.instrumentation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import okhttp3.OkHttpClient;

/**
 * Passes each hooked Android call straight to the platform method it wraps; the recording checks
 * answer false, and the init, OkHttp and web view tracking hooks do nothing.
 */
public final class InstrumentInjector {
    private InstrumentInjector() {}

    public static void init(Context application, Context base) {}

    public static void Resources_setImageResource(ImageView view, int resId) {
        view.setImageResource(resId);
    }

    public static Thread.UncaughtExceptionHandler getDefaultUncaughtExceptionHandler() {
        return Thread.getDefaultUncaughtExceptionHandler();
    }

    public static void setDefaultUncaughtExceptionHandler(Thread.UncaughtExceptionHandler handler) {
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    public static boolean isRecordingDraw(Drawable drawable, Canvas canvas) {
        return false;
    }

    public static boolean isRecordingDispatchDraw(ViewGroup view, Canvas canvas) {
        return false;
    }

    public static boolean isRecordingDrawChild(ViewGroup view, Canvas canvas, View child, long drawingTime) {
        return false;
    }

    public static void okhttp_addNetworkInterceptor(OkHttpClient.Builder builder) {}

    public static void setWebViewClient(WebView webView, WebViewClient client) {
        webView.setWebViewClient(client);
    }

    public static void trackWebView(WebView webView) {}

    public static Typeface typefaceCreateDerived(Typeface family, int style) {
        return Typeface.create(family, style);
    }

    public static int log_v(String tag, String msg) { return Log.v(tag, msg); }
    public static int log_d(String tag, String msg) { return Log.d(tag, msg); }
    public static int log_i(String tag, String msg) { return Log.i(tag, msg); }
    public static int log_w(String tag, String msg) { return Log.w(tag, msg); }
    public static int log_e(String tag, String msg) { return Log.e(tag, msg); }
    public static int log_v(String tag, String msg, Throwable tr) { return Log.v(tag, msg, tr); }
    public static int log_d(String tag, String msg, Throwable tr) { return Log.d(tag, msg, tr); }
    public static int log_i(String tag, String msg, Throwable tr) { return Log.i(tag, msg, tr); }
    public static int log_w(String tag, String msg, Throwable tr) { return Log.w(tag, msg, tr); }
    public static int log_e(String tag, String msg, Throwable tr) { return Log.e(tag, msg, tr); }
}

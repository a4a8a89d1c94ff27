/*
 * Static helpers that show toasts and all route through toastAtPosition. On API level O_MR1, one
 * Toast created at class load is reused with new text and duration; on every other level, each
 * call makes a fresh Toast. Calls made off the main thread are logged as fatal and dropped. The
 * AndLog variants also record the text in analytics as a toast error alert.
 */
package com.solvirel.app.ui;

import app.analytics.SolvirelAnalytics;
import app.injection2.Log;
import app.resources.DimenRes;
import app.util3.MainThreadHandler;

import android.os.Build;
import android.view.Gravity;
import android.widget.Toast;

import com.solvirel.app.SolvirelApp;

public abstract class Toaster {

    private static Toast toast;

    static {
        // Runs when the class loads, so SolvirelApp.getInstance() must already return the
        // application the first time Toaster is used.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            toast = Toast.makeText(SolvirelApp.getInstance(), "", Toast.LENGTH_SHORT);
        }
    }

    public static void toastResource(int resource, int length) {
        toast(SolvirelApp.getInstance().getString(resource), length);
    }

    public static void toast(String msg, int length) {
        toastAtPosition(msg, length, null, null, null);
    }

    /** The same as toast, under the name some callers use. */
    public static void show(String msg, int length) {
        toast(msg, length);
    }

    /** The same as toastResource, under the name some callers use. */
    public static void show(int resource, int length) {
        toastResource(resource, length);
    }

    public static void toastAtPosition(String msg, int length, Integer gravity, Integer x, Integer y) {
        if (!MainThreadHandler.isMainThread()) {
            Log.fatalWithTag("Toaster", "staticToast: message " + msg + ", calling from thread " + Thread.currentThread().toString());
            return;
        }

        Toast toastController;

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            toastController = toast;
            toastController.setText(msg);
            toastController.setDuration(length);
        } else {
            toastController = Toast.makeText(SolvirelApp.getInstance(), msg, length);
        }

        // Null arguments take defaults: bottom gravity, no horizontal offset, and a vertical
        // offset of 2.2 times the toast_offset dimension.
        if (gravity == null) {
            gravity = Gravity.BOTTOM;
        }

        if (x == null) {
            x = 0;
        }

        if (y == null) {
            // getDimension returns pixels and the cast truncates, so a 20.5 px dimension gives
            // 45.1, and y becomes 45.
            y = (int) (2.2f * SolvirelApp.getInstance().getResources().getDimension(DimenRes.toast_offset));
        }

        toastController.setGravity(gravity, x, y);

        toastController.show();
    }

    public static void toastResourceAndLog(int resource, int length) {
        String errorMessage = SolvirelApp.getInstance().getString(resource);
        toast(errorMessage, length);
        // Logged after the toast is shown, using the resolved string rather than the resource id.
        SolvirelAnalytics.ErrorAlertAnalytics.logErrorAlertDisplayed(errorMessage, SolvirelAnalytics.ErrorAlertAnalytics.ErrorAlertType.toast);
    }

    public static void toastAndLog(String message, int length) {
        toast(message, length);
        SolvirelAnalytics.ErrorAlertAnalytics.logErrorAlertDisplayed(message, SolvirelAnalytics.ErrorAlertAnalytics.ErrorAlertType.toast);
    }
}

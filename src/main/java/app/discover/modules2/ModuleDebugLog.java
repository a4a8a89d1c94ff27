/*
 * Reports a module with no handler: it always logs a non-fatal message and also shows a long toast
 * while the static debug flag is on.
 */
package app.discover.modules2;

import android.widget.Toast;

import app.injection2.Log;
import com.solvirel.app.ui.Toaster;

public abstract class ModuleDebugLog {

    /**
     * Volatile, so a change made through setDebugEnabled on one thread is seen by logNoHandler on
     * any other.
     */
    private static volatile boolean debugEnabled = false;

    public static void setDebugEnabled(boolean debugEnabled) {
        ModuleDebugLog.debugEnabled = debugEnabled;
    }

    public static void logNoHandler(String tag, String moduleType) {

        String message = String.format("No handler found for module: %s", moduleType);
        if (debugEnabled) {
            Toaster.toast(message, Toast.LENGTH_LONG);
        }

        Log.nonFatal(tag, message);
    }
}

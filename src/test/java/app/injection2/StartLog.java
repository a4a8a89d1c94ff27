package app.injection2;

import com.solvirel.app.build.BuildConfig;

import core.Logger;

/**
 * Sets up Log as the Application's onCreate does before anything logs, with a sink that writes to
 * android.util.Log (Robolectric's log) in place of the crash reporter.
 */
public final class StartLog {
    private StartLog() {
    }

    public static void setUp() {
        Log.setup(!BuildConfig.isExternalBuild(), new Logger() {
            @Override
            public void log(String tag, String message) {
                android.util.Log.d(tag, message);
            }

            @Override
            public void logError(String tag, String message, Throwable error) {
                android.util.Log.e(tag, message, error);
            }

            @Override
            public void logFatal(String tag, String message, Throwable fatal) {
                android.util.Log.e(tag, message, fatal);
            }

            @Override
            public void logWarning(String tag, String message, Throwable warning) {
                android.util.Log.w(tag, message, warning);
            }
        });
    }
}

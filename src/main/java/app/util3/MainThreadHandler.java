/*
 * Posts RunnableTask instances to a Handler bound to the main looper, so they run on the UI thread
 * whatever thread posts them.
 */
package app.util3;

import android.os.Handler;
import android.os.Looper;

public abstract class MainThreadHandler {

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void postDelayed(final RunnableTask task, final long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    public static void removeCallbacks(final RunnableTask... tasks) {
        for (final RunnableTask task : tasks) {
            // Removal matches by instance, so the same task objects that were posted must be
            // passed.
            handler.removeCallbacks(task);
        }
    }

    public static void post(final RunnableTask task) {
        handler.post(task);
    }
}

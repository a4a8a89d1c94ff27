package app.util3;

import android.os.AsyncTask;

/**
 * Utility class for executing {@link AsyncTask}s more consistently.
 */
public abstract class AsyncTaskUtils {

    /**
     * Executes an {@link AsyncTask} instance using custom {@link java.util.concurrent.Executor}.
     */
    public static void executeInBackground(final AsyncTask asyncTask,
                                           final Object... params) {
        // A task without params (AsyncTask<Void, ...>) casts them to Void[]: an Object[] would not cast.
        asyncTask.executeOnExecutor(BackgroundExecutor.executor, params.length == 0 ? new Void[0] : params);
    }
}

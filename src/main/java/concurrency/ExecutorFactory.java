package concurrency;

import android.os.Handler;
import android.os.Looper;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/** Schedulers tied to the app's threads. */
public final class ExecutorFactory {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Scheduler MAIN_THREAD = Schedulers.from(MAIN::post);

    private ExecutorFactory() {
    }

    /** Runs observed values on the main thread. */
    public static Scheduler mainThread() {
        return MAIN_THREAD;
    }
}

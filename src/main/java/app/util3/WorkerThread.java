/*
 * getInstance builds one instance, whose Handler runs on a started HandlerThread; post queues jobs
 * there to run in order, and removeCallbacks drops ones still queued.
 */
package app.util3;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * One background thread for short jobs that must not run on the main thread, run in order.
 */
public final class WorkerThread {
    private static volatile WorkerThread instance;

    private final Handler handler;

    private WorkerThread() {
        HandlerThread thread = new HandlerThread("Worker Thread");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static WorkerThread getInstance() {
        // Double-checked locking with the volatile field: the second check inside the lock keeps
        // two racing callers from each starting a thread.
        if (instance == null) {
            synchronized (WorkerThread.class) {
                if (instance == null) {
                    instance = new WorkerThread();
                }
            }
        }
        return instance;
    }

    public boolean post(Runnable runnable) {
        return handler.post(runnable);
    }

    public void removeCallbacks(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }
}

/*
 * Runs database work on one dedicated HandlerThread, which starts when the class loads, through a
 * Handler created lazily on first use. Each post method wraps its task in a Runnable for that
 * handler, so tasks run one at a time in the order they were posted. Once a task or compute step
 * finishes there, its callback or result goes on to the main thread through MainThreadHandler, or
 * to a background thread through WorkerThread. The getters expose the same thread's looper as a
 * coroutine dispatcher, an executor and an Rx scheduler.
 */
package app.database;

import io.reactivex.Scheduler;

import android.os.Handler;
import android.os.HandlerThread;

import dq.LooperExecutor;

import fq.LooperExecutors;

import app.util3.RunnableTask;
import app.util3.MainThreadHandler;
import app.util3.WorkerThread;

import io.reactivex.android.schedulers.AndroidSchedulers;

import kotlinx.coroutines.android.HandlerDispatcher;

public abstract class DatabaseWorker {
    /**
     * Set once by getHandler. It is volatile so that a handler published inside the lock is fully
     * visible to threads that read it without taking the lock.
     */
    static volatile Handler handler;
    private static final Object lock = new Object();
    /**
     * Started in the static block before any handler is built, because HandlerThread.getLooper
     * returns null for a thread that is not yet alive and otherwise waits until the looper is
     * ready.
     */
    private static final HandlerThread workerThread = new HandlerThread("Shelfly Database Worker");

    /** Computes on the database thread and delivers the result on the background worker thread. */
    public interface ComputeAndNotify<T> {
        T compute();

        void deliver(T obj);
    }

    /** Computes on the database thread and delivers the result on the main thread. */
    public interface ComputeAndPost<T> {
        T compute();

        void deliver(T obj);
    }

    static {
        workerThread.start();
    }

    /**
     * Wraps the lazily created handler as a coroutine dispatcher, built the same way as in
     * getDispatcher, so coroutines resumed through it run on the database thread.
     */
    public static HandlerDispatcher getScheduler() {
        return kotlinx.coroutines.android.HandlerDispatcherKt.from(getHandler());
    }

    // Lazily creates the handler bound to the database worker thread.
    private static Handler getHandler() {
        // Double-checked locking: the unlocked check skips the lock after the first call, and the
        // second check stops two racing callers from each creating a handler.
        if (handler == null) {
            synchronized (lock) {
                if (handler == null) {
                    handler = new Handler(workerThread.getLooper());
                }
            }
        }
        return handler;
    }

    /** The database thread as a coroutine dispatcher. */
    public static kotlin.coroutines.CoroutineContext getDispatcher() {
        return kotlinx.coroutines.android.HandlerDispatcherKt.from(getHandler());
    }

    public static LooperExecutor getWorkerExecutor() {
        return LooperExecutors.fromLooper(getHandler().getLooper());
    }

    /**
     * Builds the Rx scheduler from the database thread's looper, so work scheduled through it runs
     * on that thread and not on the main thread.
     */
    public static Scheduler getMainScheduler() {
        return AndroidSchedulers.from(getHandler().getLooper());
    }

    public static void post(final DatabaseTask databaseTask) {
        postWithCallback(databaseTask, null);
    }

    /** The same as post, under the name most callers use. */
    public static void post2(final DatabaseTask databaseTask) {
        post(databaseTask);
    }

    /**
     * The callback is posted to the main thread only after the task returns on the database
     * thread, so it sees the task's writes; if the task throws, no callback is posted. A null
     * callback just skips that step.
     */
    public static void postWithCallback(final DatabaseTask databaseTask, final RunnableTask runnableTask) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                databaseTask.run();
                if (runnableTask != null) {
                    MainThreadHandler.post(runnableTask);
                }
            }
        });
    }

    public static <T> void postComputeAndNotifyBackground(final ComputeAndNotify<T> computeAndNotify) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Captured in a final local so that the second Runnable can carry the result, null
                // included, from the database thread to WorkerThread unchanged.
                final T compute = computeAndNotify.compute();
                WorkerThread.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        computeAndNotify.deliver(compute);
                    }
                });
            }
        });
    }

    public static <T> void postComputeAndNotifyMain(final ComputeAndPost<T> computeAndPost) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Same two-step hop as the background variant, except that delivery goes through
                // MainThreadHandler to the main thread.
                final T compute = computeAndPost.compute();
                MainThreadHandler.post(new RunnableTask() {
                    @Override
                    public void run() {
                        computeAndPost.deliver(compute);
                    }
                });
            }
        });
    }

    public static long getWorkerThreadId() {
        // The thread behind the handler's looper is workerThread, so this is the id of the
        // database thread.
        return handler.getLooper().getThread().getId();
    }
}

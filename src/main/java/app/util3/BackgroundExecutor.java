/*
 * Runs background work on one shared thread pool whose threads are named BgThread #1, #2 and so
 * on. Callers submit through executor, or through execute and execute3, which forward to it.
 * Before each hand-off the executor counts the tasks waiting in the work queue. Past a
 * build-dependent threshold it logs a fatal report listing their class names.
 */
package app.util3;

import com.solvirel.app.build.BuildConfig;

import app.injection2.Log;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BackgroundExecutor {

    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * Between 2 and 4 core threads: 8 CPUs give min(7, 4) = 4, while 2 CPUs give min(1, 4) = 1,
     * raised to 2.
     */
    private static final int corePoolSize = Math.max(2, Math.min(cpuCount - 1, 4));
    private static final int maxPoolSize = cpuCount * 2 + 1;
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadCount = new AtomicInteger(1);

        @Override
        public Thread newThread(final Runnable runnable) {
            return new Thread(runnable, "BgThread #" + threadCount.getAndIncrement());
        }
    };

    /**
     * Only a reporting limit; the queue below is created without a capacity.
     */
    private static final int maxQueueSize = BuildConfig.isExternalBuild() ? 128 : 64;
    private static final BlockingQueue workQueue = new LinkedBlockingQueue();
    private static final ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(corePoolSize,
                                                                           maxPoolSize, 30L, TimeUnit.SECONDS, workQueue, threadFactory);

    static int getMaxQueueSize() {
        return maxQueueSize;
    }

    static BlockingQueue getWorkQueue() {
        return workQueue;
    }

    static
    {
        // Lets even core threads end after the 30 second idle time, so an idle app keeps no pool
        // threads alive.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
    }

    public static final Executor executor = new Executor() {
        @Override
        public void execute(final Runnable command) {
            // Counted before the new task is queued, and the report fires only when the count is
            // strictly above the limit, e.g. 65 with a limit of 64.
            int queueSize = getWorkQueue().size();
            if (queueSize > getMaxQueueSize()) {
                StringBuilder stringBuilder = new StringBuilder("Background work queue size threshold exceeded. Queued tasks (")
                        .append(queueSize).append(") :");
                for (Runnable task : (BlockingQueue<Runnable>) getWorkQueue()) {
                    stringBuilder.append(' ').append(task.getClass().getName());
                }
                Log.fatalWithTag("BgThread", stringBuilder.toString());
            }
            threadPoolExecutor.execute(command);
        }
    };

    public static void execute3(Runnable runnable) {
        executor.execute(runnable);
    }

    /** The same as execute3, under the name most callers use. */
    public static void execute(Runnable runnable) {
        execute3(runnable);
    }
}

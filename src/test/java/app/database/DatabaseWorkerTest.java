/*
 * Checks DatabaseWorker's queueing. A plain task, a compute-and-deliver task and a latch task are
 * posted in turn, and the test records the order they run in and the threads that compute and
 * deliver run on. The latch task, posted last, shows the worker has run everything before it;
 * idling the main looper then runs the delivery.
 */
package app.database;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DatabaseWorkerTest {

    @Test
    public void tasksRunInPostOrderOffTheMainThreadAndResultsReachTheMainThread() throws Exception {
        // Synchronized because it is written from both the worker thread and the main thread.
        final List<String> order = Collections.synchronizedList(new ArrayList<String>());
        // Index 0 holds the compute thread and index 1 the deliver thread.
        final Thread[] threads = new Thread[2];

        DatabaseWorker.post(() -> order.add("first"));
        DatabaseWorker.postComputeAndNotifyMain(new DatabaseWorker.ComputeAndPost<String>() {
            @Override
            public String compute() {
                threads[0] = Thread.currentThread();
                order.add("compute");
                return "value";
            }

            @Override
            public void deliver(String value) {
                threads[1] = Thread.currentThread();
                order.add("deliver:" + value);
            }
        });
        CountDownLatch drained = new CountDownLatch(1);
        // Counts down only after the two earlier tasks have run, if the worker runs tasks in post
        // order.
        DatabaseWorker.post(drained::countDown);
        assertTrue(drained.await(5, SECONDS));
        // The delivery is posted to the main looper, which runs it only when the test idles it.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("first", "compute", "deliver:value"), order);
        assertNotSame(Looper.getMainLooper().getThread(), threads[0]);
        assertSame(Looper.getMainLooper().getThread(), threads[1]);
    }
}

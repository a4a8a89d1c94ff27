/*
 * Exercises the API client, the transaction runner and the transaction queue against a local HTTP
 * server. The server is started with port 0 before each test, reached through the authority it
 * reports, and stopped after. The host is static client state, so it is set again for every test.
 * Some tests point it at an unreachable address so that a request loses its connection. The queue
 * tests route the computation scheduler to a TestScheduler so retry delays advance in virtual
 * time, and they must reset that hook afterwards.
 */
package com.solvirel.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.api.request.HttpMethod;
import app.api.request.TransactionProgress;
import app.api.request.WriteAction;
import app.broadcast.ConnectivityUtils;
import app.injection2.StartLog;

import com.solvirel.api.models.Bookmark2;
import com.solvirel.api.models.HomeContent;
import com.solvirel.dataia.room.model.Transaction;

import apiserver.LocalApiServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiClientTest {

    private LocalApiServer server;

    @Before
    public void startServer() throws Exception {
        StartLog.setUp();
        server = LocalApiServer.start(0, null);
        // Static host state is rewritten for each test, so a test that repointed it cannot affect
        // the next one.
        ApiClient.configureHost("http", server.getAuthority(), "/api/v2/");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void readsBackWhatItWrote() {
        final List<ApiResponse> heard = new ArrayList<>();
        // The listener hears every response, so the three requests below give a count of 3.
        ApiClient.setResponseListener(heard::add);

        ApiResponse structure = ApiClient.get(ApiRequest.HomeStructureRequest.create()).executeSync();
        assertTrue(structure.isSuccessful());
        assertEquals("mixed", ((HomeContent) structure.getData()).getHomeContentTypes()[0].getName());

        // The POST adds document 1002 on the server, and the next GET returns it as the single
        // saved bookmark.
        assertTrue(ApiClient.post(ApiRequest.LibraryUpdateRequest.create(1002)).executeSync().isSuccessful());
        ApiResponse library = ApiClient.get(ApiRequest.LibraryDocumentsRequest.create(1002)).executeSync();
        Bookmark2[] saved = (Bookmark2[]) library.getData();
        assertEquals(1, saved.length);
        assertEquals(1002, saved[0].getId());
        assertEquals(3, heard.size());
        // Clears the static listener so later tests don't append to this list.
        ApiClient.setResponseListener(null);
    }

    @Test
    public void failuresSayWhyAndWhetherToRetry() {
        // The server answers 404 for this request; a server error like this is classed as never
        // worth retrying.
        ApiResponse missing = ApiClient.get(ApiRequest.DocumentAccessTokenRequest.create(42)).executeSync();
        FailureInformation failure = missing.getFailure();
        assertFalse(missing.isSuccessful());
        assertEquals(FailureInformation.SERVER_RETURN_ERROR, failure.getReasonCode());
        assertEquals(404, failure.getErrorCode());
        assertEquals(404, failure.getData().getCode());
        assertEquals(FailureInformation.RetryAction.NEVER, failure.getRetryAction());

        // With the server stopped the request cannot connect, which counts as a connection error
        // to retry at once, unlike the 404 above.
        server.stop();
        FailureInformation offline = ApiClient.get(ApiRequest.HomeStructureRequest.create()).executeSync().getFailure();
        assertTrue(offline.isConnectionError());
        assertEquals(FailureInformation.RetryAction.NOW, offline.getRetryAction());
    }

    @Test
    public void unchangedSinceIsACompleteAnswerWithoutData() {
        // The time sent is one minute ahead, so nothing on the server is newer. The client treats
        // that as a successful, complete answer with null data.
        ApiResponse response = ApiClient.get(ApiRequest.HomeStructureRequest.create())
                .setIfModifiedSince(System.currentTimeMillis() + 60_000)
                .executeSync();
        assertTrue(response.isSuccessful());
        assertTrue(response.isComplete());
        assertNull(response.getData());
    }

    @Test
    public void enqueuedAnswersReachTheMainThreadUnlessCancelled() throws Exception {
        final List<Object> results = new ArrayList<>();
        ApiCallback<HomeContent> callback = new ApiCallback<HomeContent>() {
            @Override
            public void onFailure(FailureInformation fail) {
                results.add(fail);
            }

            @Override
            public void onSuccess(HomeContent content) {
                results.add(content);
            }
        };
        // Only the request carrying this tag is cancelled, so exactly one result is expected:
        // content from the untagged request.
        Object owner = new Object();
        ApiClient.get(ApiRequest.HomeStructureRequest.create()).withTag(owner).enqueue(callback);
        ApiClient.cancelPending(owner);
        ApiClient.get(ApiRequest.HomeStructureRequest.create()).enqueue(callback);

        // Polls up to 100 times at 50 ms, 5 s at most, and idles the main looper each round so
        // callbacks posted there can run. It stops at the first result.
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // An extra wait and idle gives a late callback from the cancelled request time to appear,
        // so a count of 1 shows it was dropped.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
        assertTrue(results.get(0) instanceof HomeContent);
    }

    @Test
    public void transactionsRefusedFailForGoodAndLostConnectionsAreTriedAgain() {
        // The store loads nothing and ignores writes, so only the runner's return value and the
        // progress flags are checked.
        TransactionRunner runner = new TransactionRunner(store());
        TransactionProgress taken = transaction("users/library", HttpMethod.POST);
        assertTrue(runner.executeTransaction(taken));

        // The server refuses an unknown endpoint. That marks a permanent failure and is counted as
        // a plain failure, not a connection failure.
        TransactionProgress refused = transaction("no/such/endpoint", HttpMethod.GET);
        assertFalse(runner.executeTransaction(refused));
        assertTrue(refused.permanentFailure);
        assertFalse(refused.tryAgain);
        assertEquals(1, (int) refused.transaction.getNumFailures());

        // With the server stopped, the failure is retryable instead and is counted among
        // connection failures.
        server.stop();
        TransactionProgress offline = transaction("users/library", HttpMethod.POST);
        assertFalse(runner.executeTransaction(offline));
        assertTrue(offline.tryAgain);
        assertFalse(offline.permanentFailure);
        assertEquals(1, (int) offline.transaction.getNumConnectionFailures());
    }

    /** The app's queue, online, tries a transaction whose connection was lost again 60 s on, not sooner. */
    @Test
    public void theQueueTriesALostConnectionAgainSixtySecondsOn() {
        TestScheduler clock = new TestScheduler();
        // Every computation scheduler becomes this TestScheduler, so the queue's retry delay runs
        // on virtual time. The finally block resets the hook for other tests.
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        try {
            // This executor runs each task inline on the calling thread, so work happens at once.
            TransactionQueue queue = TransactionQueue.create(rx.schedulers.Schedulers.from(Runnable::run),
                    ConnectivityUtils.observeConnectivity(RuntimeEnvironment.getApplication()), store());
            // Loopback port 1 is unreachable, so the first attempt loses its connection. The host
            // is restored right after, so only the retry reaches the server.
            ApiClient.configureHost("http", "127.0.0.1:1", "/api/v2/");
            List<Object> done = new ArrayList<>();
            // done::add is passed for both callbacks, so either outcome lands in the same list.
            queue.process(transaction("users/library", HttpMethod.POST)).L(done::add, done::add);
            ApiClient.configureHost("http", server.getAuthority(), "/api/v2/");
            // After 59 s nothing has arrived; the 60th second triggers the retry, which succeeds
            // and delivers null.
            clock.advanceTimeBy(59, TimeUnit.SECONDS);
            assertTrue("not tried again before 60 s", done.isEmpty());
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            assertEquals(Collections.singletonList(null), done);
        } finally {
            RxJavaHooks.reset();
        }
    }

    /** A lost connection found offline when it is to be tried again is tried 60 s after the device is online again. */
    @Test
    public void theQueueTriesALostConnectionAgainOnceOnlineAgain() {
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        try {
            List<rx.Subscriber<Object>> watchers = new ArrayList<>();
            boolean[] online = {true};
            // Each subscriber is recorded and sent the current value of online[0] when it
            // subscribes, so the test can later push a change to every subscriber.
            dq.d_2 connectivity = dq.d_2.h(subscriber -> {
                watchers.add((rx.Subscriber<Object>) subscriber);
                ((rx.Subscriber<Object>) subscriber).onNext(online[0]);
            });
            // Scheduled work waits here until runTasks drains it, so connectivity can change
            // between the failed attempt and its follow-up.
            List<Runnable> tasks = new ArrayList<>();
            Runnable runTasks = () -> {
                while (!tasks.isEmpty()) {
                    tasks.remove(0).run();
                }
            };
            TransactionQueue queue = TransactionQueue.create(rx.schedulers.Schedulers.from(tasks::add), connectivity, store());
            ApiClient.configureHost("http", "127.0.0.1:1", "/api/v2/");
            List<Object> done = new ArrayList<>();
            queue.process(transaction("users/library", HttpMethod.POST)).L(done::add, done::add);
            // Offline before the queued work runs, so the lost connection finds the device offline
            // when its retry is due.
            online[0] = false;
            runTasks.run();
            ApiClient.configureHost("http", server.getAuthority(), "/api/v2/");
            online[0] = true;
            // Iterating a copy keeps the loop valid if a notification leads to new entries being
            // added to watchers.
            new ArrayList<>(watchers).forEach(watcher -> watcher.onNext(true));
            // The 60 s delay counts from the return online; draining the tasks after it delivers
            // the single null result.
            clock.advanceTimeBy(60, TimeUnit.SECONDS);
            runTasks.run();
            assertEquals(Collections.singletonList(null), done);
        } finally {
            RxJavaHooks.reset();
        }
    }

    /**
     * Stub store: nothing to load, no transaction created, and save, delete and flush do nothing.
     */
    private static TransactionStore store() {
        return new TransactionStore() {
            public List loadAll() {
                return Collections.emptyList();
            }

            public Transaction createTransaction(ApiClient.ApiRequest request, long localTimestamp, WriteAction action) {
                return null;
            }

            public void save(Transaction tx) {
            }

            public void delete(Transaction tx) {
            }

            public void flush() {
            }
        };
    }

    /**
     * Builds a progress wrapper around a CREATE transaction for the given endpoint and method,
     * with Void as result type and document id 1001 in its params.
     */
    private static TransactionProgress transaction(String endpoint, HttpMethod method) {
        java.util.Map<String, Object> params = new java.util.HashMap<>();
        params.put("document_ids", new int[] {1001});
        return new TransactionProgress(new Transaction(1L, endpoint, Void.class, method, null, 0L,
                WriteAction.CREATE, 0, 0, params), null, true);
    }
}

/*
 * Drives the transaction queue from the session's TransactionProgress values on one dedicated
 * thread. create builds a single-thread executor and uses it as the scheduler for both the queue's
 * transaction runs and the processor's own subscription. buildProcessing gives each progress to a
 * function that calls queue.process(progress) and uses v to replace each Void result with that
 * same progress. start subscribes with an empty value action and an error action that logs, and
 * stop unsubscribes.
 */
package com.solvirel.api;

import android.content.Context;

import request.Session;
import app.api.request.TransactionProgress;
import app.broadcast.ConnectivityUtils;
import app.injection2.Log;

import db.NamedThreadFactory;
import dq.d_2;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.concurrent.Executors;

class TransactionQueueProcessor {
    private final Scheduler scheduler;
    private final Session session;
    private TransactionQueue queue;
    private Subscription subscription;

    TransactionQueueProcessor(Session session, Scheduler executor, TransactionQueue queue) {
        this.session = session;
        this.scheduler = executor;
        this.queue = queue;
    }

    public static TransactionQueueProcessor create(
            Context context,
            Session session,
            TransactionStore store
    ) {
        // A single-thread executor runs its tasks one at a time, in the order they were submitted,
        // on the named thread.
        Scheduler executor = Schedulers.from(Executors.newSingleThreadExecutor(
                new NamedThreadFactory("transaction-queue-processing-thread")
        ));
        TransactionQueue queue = TransactionQueue.create(
                executor,
                ConnectivityUtils.observeConnectivity(context),
                store
        );
        return new TransactionQueueProcessor(session, executor, queue);
    }

    d_2 buildProcessing() {
        return session.observeTransactionProgress()
                .A()
                .f(new Func1<TransactionProgress, d_2>() {
                    @Override
                    public d_2 call(final TransactionProgress progress) {
                        return queue
                                .process(progress)
                                .v(new Func1<Void, TransactionProgress> () {
                                    @Override
                                    public TransactionProgress call(Void state) {
                                        return progress;
                                    }
                                });
                    }
                });
    }

    /**
     * start must be called before stop. Calling start again replaces the field, so only the latest
     * subscription is kept.
     */
    public void start() {
        subscription = buildProcessing()
                .M(scheduler)
                .L(new Action1<TransactionProgress>() {
                    @Override
                    public void call(TransactionProgress progress) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        handleError(error);
                    }

                    // Each error is written at error level under the class tag and also passed to
                    // Log.fatalWithException.
                    public void handleError(Throwable error) {
                        Log.errorWithException("TransactionQueueProcessor", error);
                        Log.fatalWithException("TransactionQueueProcessor problems", error);
                    }
                });
    }

    /**
     * Nulling the field means that calling stop again without a new start throws
     * NullPointerException.
     */
    public void stop() {
        subscription.unsubscribe();
        subscription = null;
    }
}

package com.solvirel.api;

import android.content.Context;

import request.Session;
import app.api.request.TransactionProgress;
import app.broadcast.ConnectivityUtils;
import app.injection2.Log;

import db.NamedThreadFactory;
import dq.d_2;
import dq.g_2;
import dq.k_2;
import hq.b_2;
import hq.e_2;
import qq.a_2;

import java.util.concurrent.Executors;

class TransactionQueueProcessor {
    private final g_2 scheduler;
    private final Session session;
    private TransactionQueue queue;
    private k_2 subscription;

    TransactionQueueProcessor(Session session, g_2 executor, TransactionQueue queue) {
        this.session = session;
        this.scheduler = executor;
        this.queue = queue;
    }

    public static TransactionQueueProcessor create(
            Context context,
            Session session,
            TransactionStore store
    ) {
        // A single named thread handles all processing. The same scheduler is given to the queue
        // and used again in start().
        g_2 executor = a_2.b(Executors.newSingleThreadExecutor(
                new NamedThreadFactory("transaction-queue-processing-thread")
        ));
        TransactionQueue queue = TransactionQueue.create(
                executor,
                ConnectivityUtils.observeConnectivity(context),
                store
        );
        return new TransactionQueueProcessor(session, executor, queue);
    }

    /**
     * Each progress emitted by the session goes through queue.process, and the result is mapped
     * back to that same progress for the subscriber.
     */
    d_2 buildProcessing() {
        return session.observeTransactionProgress()
                .A()
                .f(new e_2<TransactionProgress, d_2>() {
                    @Override
                    public d_2 a(final TransactionProgress progress) {
                        return queue
                                .process(progress)
                                .v(new e_2<Void, TransactionProgress> () {
                                    @Override
                                    public TransactionProgress a(Void state) {
                                        return progress;
                                    }
                                });
                    }
                });
    }

    public void start() {
        // The value handler does nothing on purpose. Only errors are acted on: they are logged at
        // error level and then again as fatal.
        subscription = buildProcessing()
                .M(scheduler)
                .L(new b_2<TransactionProgress>() {
                    @Override
                    public void a(TransactionProgress progress) {
                    }
                }, new b_2<Throwable>() {
                    @Override
                    public void a(Throwable error) {
                        handleError(error);
                    }

                    public void handleError(Throwable error) {
                        Log.errorWithException("TransactionQueueProcessor", error);
                        Log.fatalWithException("TransactionQueueProcessor problems", error);
                    }
                });
    }

    public void stop() {
        // start() must have run first, or subscription is null here. Clearing it lets start() be
        // called again.
        subscription.c();
        subscription = null;
    }
}

/*
 * Runs one TransactionProgress through a TransactionRunner on a given scheduler, with its start
 * and its retries tied to a signal of Boolean connectivity states. process passes a function of
 * the state taken from connectivityReplay that calls store.runTransaction(progress) with the
 * scheduler. It hands RetryWithDelay to E and a fallback to C. The fallback returns d_2.m() for
 * every error, first logging any error that is not a RetryableException as fatal.
 */
package com.solvirel.api;

import app.api.request.TransactionProgress;
import app.injection2.Log;

import dq.d_2;
import rx.Scheduler;
import rx.functions.Func1;

import java.util.concurrent.TimeUnit;

class TransactionQueue {
    private final TransactionRunner store;
    private final Scheduler scheduler;
    private final d_2 connectivity;
    private final d_2 connectivityReplay;

    /**
     * Retries retryable failures after 60 seconds; when the progress requires connectivity, the retry is driven by
     * the connectivity signal instead.
     */
    static class RetryWithDelay implements Func1<d_2, d_2> {
        private final TransactionProgress policy;
        private final d_2 delayTrigger;

        public RetryWithDelay(final TransactionProgress policy, d_2 connectivity) {
            this.policy = policy;
            // The first function passes each state through unchanged. The second maps a true state
            // to a 60-second d_2.O and a false state to d_2.m().
            delayTrigger = connectivity.o(new Func1<Boolean, Boolean>() {
                public Boolean call(Boolean state) { return state; }
            }).N(1).p(new Func1<Boolean, d_2>() {
                @Override
                public d_2 call(Boolean state) {
                    if (state) {
                        return d_2.O(60L, TimeUnit.SECONDS);
                    } else {
                        return d_2.m();
                    }
                }
            });
        }

        @Override
        public d_2 call(d_2 attempts) {
            return attempts.p(new Func1<Throwable, d_2>() {
                @Override
                public d_2 call(Throwable error) {
                    // Only a RetryableException whose getRetryable() is true gets a delay. When
                    // the progress requires connectivity, that delay is delayTrigger, which
                    // depends on the connectivity state. Otherwise it is a fixed 60-second d_2.O.
                    // Any other error goes to d_2.n(error).
                    if (isRetryableError(error)) {
                        if (policy.requiresConnectivity()) {
                            return delayTrigger;
                        } else {
                            return d_2.O(60L, TimeUnit.SECONDS);
                        }
                    } else {
                        return d_2.n(error);
                    }
                }
            });
        }

        public boolean isRetryableError(Throwable error) {
            return error instanceof TransactionRunner.RetryableException
                    && ((TransactionRunner.RetryableException) error).getRetryable();
        }
    }

    TransactionQueue(Scheduler scheduler, d_2 connectivity, TransactionRunner store) {
        this.scheduler = scheduler;
        this.store = store;
        this.connectivity = connectivity;
        // Built once here and used by every process call, with the same identity function and N(1)
        // as in RetryWithDelay.
        this.connectivityReplay = connectivity.o(new Func1<Boolean, Boolean>() {
            public Boolean call(Boolean state) { return state; }
        }).N(1);
    }

    public static TransactionQueue create(
            Scheduler scheduler,
            d_2 connectivity,
            TransactionStore store
    ) {
        // Callers supply only the store; the runner that wraps it is created here.
        return new TransactionQueue(scheduler, connectivity, new TransactionRunner(store));
    }

    public d_2 process(final TransactionProgress progress) {
        return connectivityReplay.p(new Func1<Boolean, d_2>() {
            @Override
            public d_2 call(Boolean state) {
                return store
                        .runTransaction(progress)
                        .M(scheduler);
            }
        }).E(new RetryWithDelay(progress, connectivity)).C(new Func1<Throwable, d_2>() {
            @Override
            public d_2 call(Throwable error) {
                // A RetryableException that gets this far, for example one whose getRetryable() is
                // false, is dropped without logging.
                if (!(error instanceof TransactionRunner.RetryableException)) {
                    Log.fatalWithException("unknown error", error);
                }
                return d_2.m();
            }
        });
    }
}

/*
 * Wraps a downstream subscriber so that onNext, onError and onComplete calls from several threads
 * reach it one at a time. The first caller to set emitting under the lock delivers directly, and
 * later callers append to a queue that is created on demand. drain then hands the queued items on
 * until it finds no queue. done is volatile, so the checks made outside the lock can return early,
 * and delayError picks which of two queue methods records a queued error.
 */
package app.rx2;

import Jm.i_2;

import Om.c_2;
import io.reactivex.plugins.RxJavaPlugins;

public final class SerializedSubscriber<T> implements i_2<T>, Lm.b_2 {
    final i_2<? super T> downstream;
    final boolean delayError;

    Lm.b_2 upstream;

    /**
     * Guarded by this; it is true while one thread is delivering to downstream, and other callers
     * queue their signal instead.
     */
    boolean emitting;
    /**
     * Created only when a signal arrives while another thread is emitting; drain takes it and sets
     * the field back to null.
     */
    an.a_2<Object> queue;
    volatile boolean done;

    public SerializedSubscriber(i_2<? super T> actual) {
        this(actual, false);
    }

    public SerializedSubscriber(i_2<? super T> actual, boolean delayError) {
        this.downstream = actual;
        this.delayError = delayError;
    }

    @Override
    public void a(Lm.b_2 d) {
        // upstream is assigned, and downstream is subscribed to this wrapper, only when c_2.q
        // accepts the pair.
        if (c_2.q(upstream, d)) {
            upstream = d;

            downstream.a(this);
        }
    }

    @Override
    public void onNext(T t) {
        if (done) {
            return;
        }
        // A null item cancels upstream and becomes an error, so downstream never receives null.
        if (t == null) {
            upstream.dispose();
            onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            // Another thread is delivering; the item is queued so that thread's drain passes it
            // on.
            if (emitting) {
                an.a_2<Object> q = queue;
                if (q == null) {
                    q = new an.a_2<Object>(4);
                    queue = q;
                }
                q.c(an.i_2.r(t));
                return;
            }

            emitting = true;
        }

        // Delivered outside the lock so a slow downstream doesn't block other producers; drain
        // then flushes whatever was queued in the meantime.
        downstream.onNext(t);

        drain();
    }

    @Override
    public void onError(Throwable t) {
        if (done) {
            RxJavaPlugins.onError(t);
            return;
        }
        boolean reportNow;
        synchronized (this) {
            if (done) {
                reportNow = true;
            } else {
                // While another thread emits, done is set at once so later signals are rejected,
                // and the error is queued for the emitting thread to deliver.
                if (emitting) {
                    done = true;

                    an.a_2<Object> q = queue;
                    if (q == null) {
                        q = new an.a_2<Object>(4);
                        queue = q;
                    }
                    Object err = an.i_2.m(t);
                    if (delayError) {
                        q.c(err);
                    } else {
                        q.e(err);
                    }
                    return;
                }
                // With no active emitter, this thread takes the emitter role for good, because
                // done blocks any later delivery.
                done = true;
                reportNow = false;
                emitting = true;
            }
        }

        // Hands the error to RxJavaPlugins.onError, because a terminal event was already delivered.
        if (reportNow) {
            RxJavaPlugins.onError(t);
            return;
        }

        downstream.onError(t);
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }

            // Completion is queued behind pending items, so downstream sees it only after them;
            // done stays false until the queue is handled.
            if (emitting) {
                an.a_2<Object> q = queue;
                if (q == null) {
                    q = new an.a_2<Object>(4);
                    queue = q;
                }
                q.c(an.i_2.i());
                return;
            }

            done = true;
            emitting = true;
        }

        downstream.onComplete();
    }

    @Override
    public void dispose() {
        // This needs a(...) to have set upstream first.
        upstream.dispose();
    }

    /**
     * Each pass takes the whole queue under the lock and hands it to q.a outside the lock.
     * emitting is cleared only in the same locked step that finds no queue, so no signal can be
     * queued without a thread left to drain it.
     */
    void drain() {
        for (; ; ) {
            an.a_2<Object> q;

            synchronized (this) {
                q = queue;
                if (q == null) {
                    emitting = false;
                    return;
                }
                queue = null;
            }

            // When q.a returns true, drain stops at once and leaves emitting set, so later signals
            // keep being queued rather than delivered.
            if (q.a(this.downstream)) {
                return;
            }
        }
    }
}

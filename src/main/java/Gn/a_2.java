/*
 * Serializes signals from possibly concurrent callers so the downstream sink gets them one at a
 * time and in order. A caller that finds no emission in progress delivers outside the lock and
 * then drains what others queued meanwhile. Other callers only wrap their signal with Signals and
 * add it to a PendingQueue under the object's monitor. Once a terminal signal is accepted, later
 * signals are dropped, and late errors go to ErrorReporter.
 */
package Gn;

import app.rx.core.EventSubscriber;
import app.rx.errors.ErrorReporter;
import app.rx.internal.LinkGuard;
import app.rx.streams.EventSink;
import app.rx.streams.UpstreamLink;
import app.rx.util.PendingQueue;
import app.rx.util.Signals;

public final class a_2 implements EventSubscriber, UpstreamLink {

    final EventSink downstream;
    final boolean delayError;
    /**
     * Set in onSubscribe; request, cancel and the null-item path all use it, so onSubscribe must
     * come first.
     */
    UpstreamLink upstream;

    // true while one thread is emitting downstream; other threads queue their signals
    boolean done;
    /**
     * Created lazily with capacity 4; null means nothing is pending, and drainLoop takes the whole
     * queue at once.
     */
    PendingQueue queue;

    /**
     * Volatile so the fast checks outside the lock see it; each path checks it again under the
     * lock before acting.
     */
    volatile boolean terminated;

    public a_2(EventSink actual) {
        this(actual, false);
    }

    public a_2(EventSink actual, boolean delayError) {
        this.downstream = actual;
        this.delayError = delayError;
    }

    @Override
    public void onSubscribe(UpstreamLink panda) {
        // Only a link that LinkGuard.setOnce accepts is stored and announced downstream.
        if (LinkGuard.setOnce(this.upstream, panda)) {
            this.upstream = panda;
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(Object t) {
        if (terminated) {
            return;
        }
        // A null item cancels upstream and is turned into an onError.
        if (t == null) {
            upstream.cancel();
            onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
            return;
        }
        synchronized (this) {
            if (terminated) {
                return;
            }
            if (done) {
                PendingQueue q = queue;
                if (q == null) {
                    q = new PendingQueue(4);
                    queue = q;
                }
                q.add(Signals.next(t));
                return;
            }
            done = true;
        }

        // Delivered outside the lock so callers are not held up by a slow downstream; a caller
        // arriving meanwhile, even a reentrant one, finds done set and queues its signal.
        downstream.onNext(t);

        drainLoop();
    }

    @Override
    public void onError(Throwable t) {
        if (terminated) {
            ErrorReporter.onError(t);
            return;
        }
        boolean reportError;
        synchronized (this) {
            if (terminated) {
                reportError = true;
            } else {
                reportError = false;
                if (done) {
                    // Marked terminated at once, so signals that arrive before the drain reaches
                    // this error are dropped.
                    terminated = true;
                    PendingQueue q = queue;
                    if (q == null) {
                        q = new PendingQueue(4);
                        queue = q;
                    }
                    Object err = Signals.error(t);
                    // When true the error goes after the items already queued; otherwise setFirst
                    // puts it ahead of them.
                    if (delayError) {
                        q.add(err);
                    } else {
                        q.setFirst(err);
                    }
                    return;
                }

                terminated = true;
                done = true;
            }
        }
        if (reportError) {
            ErrorReporter.onError(t);
            return;
        }
        downstream.onError(t);
    }

    @Override
    public void onComplete() {
        if (terminated) {
            return;
        }
        synchronized (this) {
            if (terminated) {
                return;
            }
            if (done) {
                PendingQueue q = queue;
                if (q == null) {
                    q = new PendingQueue(4);
                    queue = q;
                }
                q.add(Signals.complete());
                return;
            }
            terminated = true;
            done = true;
        }

        downstream.onComplete();
    }

    void drainLoop() {
        for (; ; ) {
            PendingQueue q;
            synchronized (this) {
                q = queue;
                if (q == null) {
                    // Cleared under the same lock the producers use, so a concurrent signal is
                    // either already in the queue seen here or finds done false and emits
                    // directly.
                    done = false;
                    return;
                }
                queue = null;
            }

            // When accept returns true the loop ends without clearing done, so any later signals
            // keep being queued.
            if (q.accept(downstream)) {
                return;
            }
        }
    }

    @Override
    public void request(long amount) {
        upstream.request(amount);
    }

    @Override
    public void cancel() {
        upstream.cancel();
    }
}

/*
 * Keeps one value in an AtomicReference and hands it to release once; a stored null marks the
 * disposed state.
 */
package disposables;

import objects.ObjectChecks;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Wraps a non-null object and calls release(object) if disposed once.
 */
abstract class ReferenceDisposable extends AtomicReference<Object> implements DisposableHandle {

    private static final long serialVersionUID = 6537757548749041217L;

    ReferenceDisposable(Object value) {
        super(ObjectChecks.requireNonNull(value, "value is null"));
    }

    public final boolean isDisposed() {
        return get() == null;
    }

    @Override
    public final void dispose() {
        if (get() != null) {
            // getAndSet lets only one of several racing callers obtain the value, so release runs
            // once; the get() check first skips the write when already disposed.
            Object value = getAndSet(null);
            if (value != null) {
                release(value);
            }
        }
    }

    protected abstract void release(Object value);
}

/*
 * empty returns the shared EmptyDisposable instance, and fromRunnable wraps a non-null Runnable
 * that runs on the first dispose.
 */
package disposables;

import container.EmptyDisposable;

import objects.ObjectChecks;

/**
 * Utility methods to create DisposableHandle instances.
 */
public abstract class Disposables {
    public static DisposableHandle empty() {
        return EmptyDisposable.INSTANCE;
    }

    public static DisposableHandle fromRunnable(final Runnable run) {
        ObjectChecks.requireNonNull(run, "run is null");
        return new RunnableDisposable(run);
    }
}

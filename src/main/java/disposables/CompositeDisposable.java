/*
 * Holds a set of DisposableHandle objects so they can be disposed together. The set is guarded by
 * this object's monitor and a volatile disposed flag. Each method checks the flag first without
 * locking as a fast path, then checks it again inside the lock, since another thread may dispose
 * in between. clear and dispose detach the set under the lock and dispose its members only after
 * releasing it, so handle callbacks never run while the lock is held.
 */
package disposables;

import container.DisposableContainer;

import exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;

import io.reactivex.rxjava3.internal.util.ExceptionHelper;
import io.reactivex.rxjava3.internal.util.OpenHashSet;

import objects.ObjectChecks;

import java.util.ArrayList;
import java.util.List;

/**
 * A disposable container that can hold onto multiple other disposables.
 * <p>Once this object gets disposed, any further disposable added will immediately be disposed.
 * <p>The implementation uses synchronization on this object.
 */
public final class CompositeDisposable implements DisposableHandle, DisposableContainer {
    /**
     * Created lazily on the first add and reset to null by clear and dispose.
     */
    OpenHashSet<DisposableHandle> disposables;
    /**
     * Volatile so that the unlocked checks see a dispose made on another thread; it only ever
     * changes from false to true.
     */
    volatile boolean disposed;

    @Override
    public boolean add(final DisposableHandle disposable) {
        ObjectChecks.requireNonNull(disposable, "disposable is null");
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    OpenHashSet<DisposableHandle> list = disposables;
                    if (list == null) {
                        list = new OpenHashSet<>();
                        disposables = list;
                    }
                    list.add(disposable);
                    return true;
                }
            }
        }
        // Reached once the container is disposed, found either before or inside the lock; the
        // handle is disposed and false reports that it wasn't stored.
        disposable.dispose();
        return false;
    }

    /**
     * Removes the disposable from this container without disposing it.
     */
    @Override
    public boolean contains(final DisposableHandle disposable) {
        ObjectChecks.requireNonNull(disposable, "disposables is null");

        if (disposed) {
            return false;
        }

        synchronized (this) {
            if (disposed) {
                return false;
            }

            OpenHashSet<DisposableHandle> set = disposables;

            // Gives false when nothing was added yet or the handle is absent; true means the
            // handle was present and has now been taken out.
            if (set == null || !set.remove(disposable)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Removes the disposable from this container and disposes it.
     */
    @Override
    public boolean remove(final DisposableHandle d) {
        // Disposes only a handle that was actually found and taken out, so one that was never
        // added or already removed is left untouched.
        if (contains(d)) {
            d.dispose();
            return true;
        }
        return false;
    }

    /**
     * Disposes the contents of the collection without disposing this container.
     */
    public void clear() {
        if (disposed) {
            return;
        }

        OpenHashSet<DisposableHandle> set;

        synchronized (this) {
            if (disposed) {
                return;
            }

            set = disposables;
            disposables = null;
        }
        disposeAll(set);
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        OpenHashSet<DisposableHandle> set;
        synchronized (this) {
            if (disposed) {
                return;
            }

            // The flag is set before the lock is released, so any add that enters afterwards
            // disposes its argument instead of storing it.
            disposed = true;
            set = disposables;
            disposables = null;
        }

        disposeAll(set);
    }

    /**
     * Dispose all items once.
     */
    void disposeAll(OpenHashSet<DisposableHandle> list) {
        if (list == null) {
            return;
        }
        List<Throwable> errors = null;
        // instanceof is false for null, so any empty entries in the keys array are skipped.
        for (Object o : list.keys()) {
            if (o instanceof DisposableHandle) {
                try {
                    ((DisposableHandle) o).dispose();
                } catch (Throwable ex) {
                    // Fatal errors are rethrown at once; other failures are collected so the
                    // remaining handles are still disposed.
                    Exceptions.throwIfFatal(ex);
                    if (errors == null) {
                        errors = new ArrayList<Throwable>();
                    }
                    errors.add(ex);
                }
            }
        }

        if (errors != null) {
            // A single failure goes through ExceptionHelper.wrapOrThrow. Two or more are bundled
            // into one CompositeException, so three failing handles give one exception holding
            // three causes.
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

    public boolean isDisposed() {
        return disposed;
    }

    /**
     * Returns 0 after dispose or clear, or before the first add.
     */
    public int size() {
        if (disposed) {
            return 0;
        }
        synchronized (this) {
            if (disposed) {
                return 0;
            }
            OpenHashSet<DisposableHandle> set = disposables;
            return set != null ? set.size() : 0;
        }
    }
}

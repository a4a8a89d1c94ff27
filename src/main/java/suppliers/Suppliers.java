package suppliers;

import com.google.common.base.Preconditions;
import com.google.common.base.Supplier;

import java.io.Serializable;
import java.util.Objects;

/** Static utility methods pertaining to {@code Supplier} instances. */
public abstract class Suppliers {
  /**
   * Returns a supplier which caches the instance retrieved during the first call to {@code get()}
   * and returns that value on subsequent calls to {@code get()}.
   *
   * <p>The returned supplier is thread-safe. The delegate's {@code get()} method will be invoked at
   * most once unless the underlying {@code get()} throws an exception. The supplier's serialized
   * form does not contain the cached value, which will be recalculated when {@code get()} is called
   * on the reserialized instance.
   *
   * <p>When the underlying delegate throws an exception then this memoizing supplier will keep
   * delegating calls until it returns valid data.
   *
   * <p>If {@code delegate} is an instance created by an earlier call to {@code memoize}, it is
   * returned directly.
   */
  public static <T> Supplier<T> memoize(Supplier<T> delegate) {
    // Wrapping a supplier that already memoizes would only add a second cache around the same
    // value, so it is returned as is. Serializable delegates get the variant whose cached value is
    // transient.
    return (delegate instanceof MemoizingSupplier || delegate instanceof SerializableMemoizingSupplier)
        ? delegate
        : (delegate instanceof Serializable)
            ? new SerializableMemoizingSupplier<T>(delegate)
            : new MemoizingSupplier<T>(delegate);
  }

  /**
   * Returns a supplier that always supplies {@code instance}.
   *
   * <p>The returned supplier is serializable if {@code instance} is.
   */
  public static <T> Supplier<T> ofInstance(T instance) {
    return new ConstantSupplier<T>(instance);
  }

  /**
   * @see Suppliers#ofInstance
   */
  private static class ConstantSupplier<T> implements Supplier<T>, Serializable {
    private static final long serialVersionUID = 0;

    private final T value;

    ConstantSupplier(T value) {
      this.value = value;
    }

    @Override
    public T get() {
      return value;
    }

    @Override
    public boolean equals(Object obj) {
      if (obj instanceof ConstantSupplier) {
        ConstantSupplier<?> that = (ConstantSupplier<?>) obj;
        return Objects.equals(value, that.value);
      }
      return false;
    }

    @Override
    public int hashCode() {
      return Objects.hashCode(value);
    }

    @Override
    public String toString() {
      return "Suppliers.ofInstance(" + value + ")";
    }
  }

  /**
   * @see Suppliers#memoize
   */
  static class MemoizingSupplier<T> implements Supplier<T> {
    @SuppressWarnings("UnnecessaryLambda")
    private static final Supplier UNINITIALIZED =
        () -> {
          throw new IllegalStateException();
        };
    private volatile Supplier<T> delegate;
    // "value" does not need to be volatile; visibility piggy-backs on volatile read of "delegate".
    private Object value;

    MemoizingSupplier(Supplier<T> delegate) {
      this.delegate = Preconditions.checkNotNull(delegate);
    }

    @Override
    public T get() {
      // A 2-field variant of Double Checked Locking.
      Supplier<T> ourDelegate = delegate;
      // Fast path: if the volatile read sees the sentinel, value was written before it and is
      // visible without locking.
      if (ourDelegate != UNINITIALIZED) {
        synchronized (this) {
          // Checked again under the lock so only one thread calls the delegate. If delegate.get()
          // throws, delegate is left unchanged and the next call retries.
          if (delegate != UNINITIALIZED) {
            T t = delegate.get();
            value = t;
            // Must follow the write of value; in the other order a reader could see the sentinel
            // and return a stale value.
            delegate = (Supplier) UNINITIALIZED;
            return t;
          }
        }
      }
      return Casts.uncheckedCast(value);
    }

    @Override
    public String toString() {
      // Read once so the sentinel check and the printed value come from the same snapshot.
      Object delegate = this.delegate;
      return "Suppliers.memoize("
          + ((delegate == UNINITIALIZED)
              ? "<supplier that returned " + value + ">"
              : delegate)
          + ")";
    }
  }

  static class SerializableMemoizingSupplier<T> implements Supplier<T>, Serializable {
    final Supplier<T> delegate;
    /**
     * Transient, so a deserialized instance starts uninitialized and calls the delegate again.
     */
    transient volatile boolean initialized;
    // "value" does not need to be volatile; visibility piggy-backs
    // on volatile read of "initialized".
    transient Object value;
    private static final long serialVersionUID = 0;

    SerializableMemoizingSupplier(Supplier<T> delegate) {
      this.delegate = Preconditions.checkNotNull(delegate);
    }

    @Override
    public T get() {
      // A 2-field variant of Double Checked Locking.
      if (!initialized) {
        synchronized (this) {
          if (!initialized) {
            T t = delegate.get();
            value = t;
            // Set only after value is written, for the same visibility reason as in
            // MemoizingSupplier.
            initialized = true;
            return t;
          }
        }
      }
      return Casts.uncheckedCast(value);
    }

    @Override
    public String toString() {
      return "Suppliers.memoize("
          + (initialized ? "<supplier that returned " + value + ">" : delegate)
          + ")";
    }
  }
}

package disposables;

/**
 * Represents a disposable resource.
 */
public interface DisposableHandle {
    /**
     * Dispose the resource, the operation should be idempotent.
     */
    void dispose();
}

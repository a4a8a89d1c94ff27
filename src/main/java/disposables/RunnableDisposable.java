/*
 * Runs the wrapped Runnable on the first dispose, and later dispose calls do nothing. toString
 * shows the Runnable until then and null afterwards.
 */
package disposables;

/**
 * A DisposableHandle that runs a Runnable action when disposed.
 */
final class RunnableDisposable extends ReferenceDisposable {

    private static final long serialVersionUID = -8219729196779211169L;

    RunnableDisposable(Runnable runnable) {
        super(runnable);
    }

    @Override
    protected void release(Object value) {
        runAction((Runnable) value);
    }

    protected void runAction(Runnable runnable) {
        runnable.run();
    }

    @Override
    public String toString() {
        return "RunnableDisposable(disposed=" + isDisposed() + ", " + get() + ")";
    }
}

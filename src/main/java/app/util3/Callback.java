package app.util3;

/**
 * Receives the result of an asynchronous task.
 */
public interface Callback<T> {
    void onResult(T result);
}

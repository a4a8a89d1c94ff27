package result;

/**
 * Receives a stream's values, then its end or its error.
 */
public interface ResultCallback<T> {
    void onNext(T value);

    void onError(Throwable error);

    void onComplete();
}

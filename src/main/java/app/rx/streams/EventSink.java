package app.rx.streams;

/**
 * Receives a stream's signals: first the link to its upstream, then items, then at most one
 * terminal signal.
 */
public interface EventSink {
    void onSubscribe(UpstreamLink link);

    void onNext(Object item);

    void onError(Throwable error);

    void onComplete();
}

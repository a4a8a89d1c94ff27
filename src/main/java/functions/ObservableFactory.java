package functions;

import app.reactive.SessionObservable;
import rx.Observable;
import rx.functions.Func0;

/** Builds the stream that SessionObservable.defer subscribes to, anew for each subscriber. */
public interface ObservableFactory<T> extends Func0<Observable<T>> {
    @Override
    SessionObservable<T> call();
}

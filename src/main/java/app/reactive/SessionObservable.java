/*
 * Wraps RxJava 1 Observables so that this class's chaining operators, apart from M, hand back a
 * SessionObservable instead of a plain Observable. Each operator calls the inherited Observable
 * operator and passes the result through from, which reuses an instance that is already a
 * SessionObservable and otherwise builds one that forwards subscriptions to the source. The
 * factories just, of, empty, defer and concat take the same route, and subscribe(ResultCallback)
 * adapts the stream to a three-method callback.
 */
package app.reactive;

import functions.Mapper;
import functions.ObservableFactory;
import result.ResultCallback;
import rx.Observable;
import rx.Observer;
import rx.Scheduler;
import rx.Subscription;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The stream type of sessions, account info, titles and API transactions: an RxJava 1 Observable
 * whose operators keep this type.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class SessionObservable<T> extends Observable<T> {

    protected SessionObservable(OnSubscribe<T> onSubscribe) {
        super(onSubscribe);
    }

    public static <T> SessionObservable<T> from(final Observable<T> source) {
        // An instance that is already a SessionObservable is returned as it is, so wrapping again
        // adds no layer.
        if (source instanceof SessionObservable) {
            return (SessionObservable<T>) source;
        }
        // unsafeSubscribe hands the subscriber straight to the source without another
        // SafeSubscriber, while the outer subscribe on this wrapper still adds one.
        return new SessionObservable<T>(subscriber -> source.unsafeSubscribe(subscriber));
    }

    public static <T> SessionObservable<T> of(T value) {
        return just(value);
    }

    public static <T> SessionObservable<T> just(T value) {
        return from(Observable.just(value));
    }

    public static <T> SessionObservable<T> empty() {
        return from(Observable.<T>empty());
    }

    public static <T> SessionObservable<T> defer(final ObservableFactory<T> factory) {
        return from(Observable.defer(factory));
    }

    public static <T> SessionObservable<T> concat(Observable<? extends T> first, Observable<? extends T> second) {
        return from(Observable.concat(first, second));
    }

    public SessionObservable<T> toSessionObservable() {
        return this;
    }

    /** Hands each value, the end and any error to the callback. */
    public Subscription subscribe(final ResultCallback<? super T> callback) {
        // onCompleted is forwarded as onComplete, and the returned Subscription unsubscribes this
        // adapter.
        return subscribe(new Observer<T>() {
            @Override
            public void onNext(T value) {
                callback.onNext(value);
            }

            @Override
            public void onError(Throwable error) {
                callback.onError(error);
            }

            @Override
            public void onCompleted() {
                callback.onComplete();
            }
        });
    }

    public SessionObservable<T> doOnSuccess(final Function1<? super T, Unit> action) {
        return from(doOnNext(action::invoke));
    }

    public <R> SessionObservable<R> map(final Function1<? super T, ? extends R> mapper) {
        // The cast to Func1 makes this call resolve to Observable.map, not to this class's
        // Function1 or Mapper overloads, so the method does not call itself.
        return from(map((rx.functions.Func1<T, R>) mapper::invoke));
    }

    public <R> SessionObservable<R> map(final Mapper<? super T, ? extends R> mapper) {
        return from(map((rx.functions.Func1<T, R>) mapper::apply));
    }

    /** map. */
    public SessionObservable<Object> v(final rx.functions.Func1 mapper) {
        return from(map((rx.functions.Func1<T, Object>) mapper::call));
    }

    /** distinctUntilChanged. */
    public SessionObservable<T> k() {
        return from(distinctUntilChanged());
    }

    /** observeOn. */
    public SessionObservable<T> x(Scheduler scheduler) {
        return from(observeOn(scheduler));
    }

    /** subscribeOn, as RxJava 1 under short names (dq.d_2) has it. */
    public dq.d_2 M(Scheduler scheduler) {
        final Observable<T> source = subscribeOn(scheduler);
        return dq.d_2.h(subscriber -> source.unsafeSubscribe((rx.Subscriber) subscriber));
    }

    /** subscribe(Observer). */
    public Subscription H(Observer observer) {
        return subscribe(observer);
    }
}

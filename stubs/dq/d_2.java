package dq;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 * Stand-in: RxJava 1's Observable under the short names the code uses (as the app's SessionObservable); each operator hands on to
 * rx.Observable's.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class d_2 extends app.reactive.SessionObservable<Object> {

    /** Stand-in: RxJava 1's OnSubscribe; a gets the subscriber as an rx.Subscriber that shares its subscriptions. */
    public interface a_2 {
        void a(Object subscriber);
    }

    protected d_2(OnSubscribe<Object> onSubscribe) {
        super(onSubscribe);
    }

    static d_2 wrap(final Observable<?> source) {
        if (source instanceof d_2) {
            return (d_2) source;
        }
        return new d_2(subscriber -> ((Observable<Object>) source).unsafeSubscribe(subscriber));
    }

    /** create: each subscriber reaches a as a Subscriber that shares its subscriptions. */
    public static d_2 h(final a_2 onSubscribe) {
        return new d_2(subscriber -> onSubscribe.a(new Subscriber<Object>(subscriber) {
            @Override
            public void onNext(Object value) {
                subscriber.onNext(value);
            }

            @Override
            public void onError(Throwable error) {
                subscriber.onError(error);
            }

            @Override
            public void onCompleted() {
                subscriber.onCompleted();
            }
        }));
    }

    /** defer. */
    public static d_2 i(final Func0 factory) {
        return wrap(Observable.defer(() -> (Observable<Object>) factory.call()));
    }

    /** just. */
    public static d_2 s(Object value) {
        return wrap(Observable.just(value));
    }

    /** timer. */
    public static d_2 O(long delay, TimeUnit unit) {
        return wrap(Observable.timer(delay, unit));
    }

    /** empty. */
    public static d_2 m() {
        return wrap(Observable.empty());
    }

    /** error. */
    public static d_2 n(Throwable error) {
        return wrap(Observable.error(error));
    }

    /** startWith. */
    public d_2 F(Object value) {
        return wrap(startWith(value));
    }

    /** map. */
    public d_2 v(final Func1 mapper) {
        return wrap(map((rx.functions.Func1<Object, Object>) mapper::call));
    }

    /** filter. */
    public d_2 o(final Func1 predicate) {
        return wrap(filter(value -> (Boolean) predicate.call(value)));
    }

    /** flatMap. */
    public d_2 p(final Func1 mapper) {
        return wrap(flatMap(value -> (Observable<Object>) mapper.call(value)));
    }

    /** concatMap. */
    public d_2 f(final Func1 mapper) {
        return wrap(concatMap(value -> (Observable<Object>) mapper.call(value)));
    }

    /** retryWhen: the handler gets the errors as a d_2 and returns the retry signal. */
    public d_2 E(final Func1 handler) {
        return wrap(retryWhen(errors -> (Observable<?>) handler.call(wrap(errors))));
    }

    /** onErrorResumeNext. */
    public d_2 C(final Func1 resume) {
        return wrap(onErrorResumeNext(error -> (Observable<Object>) resume.call(error)));
    }

    /** onErrorReturn. */
    public d_2 D(final Func1 fallback) {
        return wrap(onErrorReturn(fallback::call));
    }

    /** distinctUntilChanged. */
    public d_2 k() {
        return wrap(distinctUntilChanged());
    }

    /** onBackpressureBuffer. */
    public d_2 A() {
        return wrap(onBackpressureBuffer());
    }

    /** take. */
    public d_2 N(int count) {
        return wrap(take(count));
    }

    /** observeOn. */
    public d_2 x(rx.Scheduler scheduler) {
        return wrap(observeOn(scheduler));
    }

    /** subscribeOn. */
    public d_2 M(rx.Scheduler scheduler) {
        return wrap(subscribeOn(scheduler));
    }

    /** subscribe(onNext, onError). */
    public Subscription L(final Action1 onNext, final Action1 onError) {
        return subscribe(onNext::call, onError::call);
    }

    /** subscribe(Observer). */
    public Subscription H(rx.Observer observer) {
        return subscribe(observer);
    }

    /** subscribe(Subscriber). */
    public Subscription I(Subscriber subscriber) {
        return subscribe(subscriber);
    }
}

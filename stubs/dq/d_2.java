package dq;

import java.util.concurrent.TimeUnit;

import hq.b_2;
import hq.e_2;
import rx.Observable;

/**
 * Stand-in: RxJava 1's Observable under the short names the code uses (as the app's SessionObservable); each operator hands on to
 * rx.Observable's.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class d_2 extends app.reactive.SessionObservable<Object> {

    /** Stand-in: RxJava 1's OnSubscribe; a gets the subscriber as a j_2. */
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

    /** create: each subscriber reaches a as a j_2 that shares its subscriptions. */
    public static d_2 h(final a_2 onSubscribe) {
        return new d_2(subscriber -> onSubscribe.a(new j_2(subscriber) {
            @Override
            public void onNext(Object value) {
                subscriber.onNext(value);
            }

            @Override
            public void onError(Throwable error) {
                subscriber.onError(error);
            }

            @Override
            public void d() {
                subscriber.onCompleted();
            }
        }));
    }

    /** defer. */
    public static d_2 i(final hq.d_2 factory) {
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
    public d_2 v(final e_2 mapper) {
        return wrap(map((rx.functions.Func1<Object, Object>) mapper::a));
    }

    /** filter. */
    public d_2 o(final e_2 predicate) {
        return wrap(filter(value -> (Boolean) predicate.a(value)));
    }

    /** flatMap. */
    public d_2 p(final e_2 mapper) {
        return wrap(flatMap(value -> (Observable<Object>) mapper.a(value)));
    }

    /** concatMap. */
    public d_2 f(final e_2 mapper) {
        return wrap(concatMap(value -> (Observable<Object>) mapper.a(value)));
    }

    /** retryWhen: the handler gets the errors as a d_2 and returns the retry signal. */
    public d_2 E(final e_2 handler) {
        return wrap(retryWhen(errors -> (Observable<?>) handler.a(wrap(errors))));
    }

    /** onErrorResumeNext. */
    public d_2 C(final e_2 resume) {
        return wrap(onErrorResumeNext(error -> (Observable<Object>) resume.a(error)));
    }

    /** onErrorReturn. */
    public d_2 D(final e_2 fallback) {
        return wrap(onErrorReturn(fallback::a));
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
    public k_2 L(final b_2 onNext, final b_2 onError) {
        return k_2.of(subscribe(onNext::a, onError::a));
    }

    /** subscribe(Observer). */
    public k_2 H(dq.e_2 observer) {
        return k_2.of(subscribe(observer));
    }

    /** subscribe(Subscriber). */
    public k_2 I(j_2 subscriber) {
        return k_2.of(subscribe(subscriber));
    }
}

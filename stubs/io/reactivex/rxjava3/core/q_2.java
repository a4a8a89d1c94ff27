// RxJava's Observable under the short names the code uses (M = map, N = observeOn, S = subscribe, T = subscribe with an error consumer, W = subscribeOn, X = take); hands on to the served library.
package io.reactivex.rxjava3.core;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

public abstract class q_2<T> extends Observable<T> {

    /** The given source under this type. */
    public static <T> q_2<T> wrap(ObservableSource<T> source) {
        return new q_2<T>() {
            @Override
            protected void subscribeActual(Observer<? super T> observer) {
                source.subscribe(observer);
            }
        };
    }

    public final <R> q_2<R> M(Function<? super T, ? extends R> mapper) {
        return wrap(map(mapper));
    }

    public final q_2<T> N(Scheduler scheduler) {
        return wrap(observeOn(scheduler));
    }

    public final q_2<T> W(Scheduler scheduler) {
        return wrap(subscribeOn(scheduler));
    }

    public final q_2<T> X(long count) {
        return wrap(take(count));
    }

    public final Disposable S(Consumer<? super T> onNext) {
        return subscribe(onNext);
    }

    public final Disposable T(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        return subscribe(onNext, onError);
    }
}

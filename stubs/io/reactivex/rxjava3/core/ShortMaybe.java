// RxJava's Maybe under the short method names the code uses (s = observeOn, x = subscribe, y = subscribe with an error consumer); hands on to the served library.
package io.reactivex.rxjava3.core;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

public abstract class ShortMaybe<T> extends Maybe<T> {

    /** The given source under this type. */
    public static <T> ShortMaybe<T> wrap(MaybeSource<T> source) {
        return new ShortMaybe<T>() {
            @Override
            protected void subscribeActual(MaybeObserver<? super T> observer) {
                source.subscribe(observer);
            }
        };
    }

    public final ShortMaybe<T> s(Scheduler scheduler) {
        return wrap(observeOn(scheduler));
    }

    public final Disposable x(Consumer<? super T> onSuccess) {
        return subscribe(onSuccess);
    }

    public final Disposable y(Consumer<? super T> onSuccess, Consumer<? super Throwable> onError) {
        return subscribe(onSuccess, onError);
    }
}

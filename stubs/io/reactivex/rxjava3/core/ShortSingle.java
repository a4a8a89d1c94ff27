// RxJava's Single under the short method names the code uses (E = observeOn, I = subscribe, J = subscribe with an error consumer, L = subscribeOn); hands on to the served library.
package io.reactivex.rxjava3.core;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

public abstract class ShortSingle<T> extends Single<T> {

    /** The given source under this type. */
    public static <T> ShortSingle<T> wrap(SingleSource<T> source) {
        return new ShortSingle<T>() {
            @Override
            protected void subscribeActual(SingleObserver<? super T> observer) {
                source.subscribe(observer);
            }
        };
    }

    public final ShortSingle<T> E(Scheduler scheduler) {
        return wrap(observeOn(scheduler));
    }

    public final Disposable I(Consumer<? super T> onSuccess) {
        return subscribe(onSuccess);
    }

    public final Disposable J(Consumer<? super T> onSuccess, Consumer<? super Throwable> onError) {
        return subscribe(onSuccess, onError);
    }

    public final ShortSingle<T> L(Scheduler scheduler) {
        return wrap(subscribeOn(scheduler));
    }
}

package Jm;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** Stand-in: RxJava 2's Observer under the short names the code uses (a is onSubscribe). */
public interface i_2<T> extends Observer<T> {
    void a(Lm.b_2 d);

    @Override
    default void onSubscribe(Disposable d) {
        a(Lm.b_2.of(d));
    }
}

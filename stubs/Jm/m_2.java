package Jm;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/** Stand-in: RxJava 2's SingleObserver under the short names the code uses (a is onSubscribe). */
public interface m_2<T> extends SingleObserver<T> {
    void a(Lm.b_2 d);

    @Override
    default void onSubscribe(Disposable d) {
        a(Lm.b_2.of(d));
    }
}

package bn;

import io.reactivex.observers.DisposableSingleObserver;

/** Stand-in: RxJava 2's DisposableSingleObserver under the short name the code uses. */
public abstract class a_2<T> extends DisposableSingleObserver<T> {
}

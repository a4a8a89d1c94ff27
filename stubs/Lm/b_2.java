package Lm;

import io.reactivex.disposables.Disposable;

/** Stand-in: RxJava 2's Disposable under the short name the code uses. */
public interface b_2 extends Disposable {
    /**
     * This stub defaults isDisposed to false, while RxJava's Disposable leaves it abstract, so
     * lambda implementations always report not disposed.
     */
    @Override
    default boolean isDisposed() {
        return false;
    }

    static b_2 of(final Disposable disposable) {
        if (disposable instanceof b_2) {
            return (b_2) disposable;
        }
        return new b_2() {
            @Override
            public void dispose() {
                disposable.dispose();
            }

            @Override
            public boolean isDisposed() {
                return disposable.isDisposed();
            }
        };
    }
}

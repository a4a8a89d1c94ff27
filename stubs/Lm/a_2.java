package Lm;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/** Stand-in: RxJava 2's CompositeDisposable under the short names the code uses (a add, d clear, g size). */
public final class a_2 implements Disposable {
    private final CompositeDisposable disposables = new CompositeDisposable();

    public boolean a(Disposable disposable) {
        return disposables.add(disposable);
    }

    public void d() {
        disposables.clear();
    }

    public int g() {
        return disposables.size();
    }

    @Override
    public void dispose() {
        disposables.dispose();
    }

    @Override
    public boolean isDisposed() {
        return disposables.isDisposed();
    }
}

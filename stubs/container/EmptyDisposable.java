// Stand-in: RxJava's EmptyDisposable under the name the disposables use: a handle with nothing to dispose.
package container;

import disposables.DisposableHandle;

public enum EmptyDisposable implements DisposableHandle {
    INSTANCE;

    @Override
    public void dispose() {
    }
}

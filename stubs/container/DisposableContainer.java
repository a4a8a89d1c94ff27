// Stand-in: RxJava's DisposableContainer under the name the disposables use, over their DisposableHandle.
package container;

import disposables.DisposableHandle;

public interface DisposableContainer {
    boolean add(DisposableHandle disposable);

    boolean contains(DisposableHandle disposable);

    boolean remove(DisposableHandle disposable);
}

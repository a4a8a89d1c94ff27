package Om;

import java.util.concurrent.atomic.AtomicReference;

import Lm.b_2;
import io.reactivex.exceptions.ProtocolViolationException;
import io.reactivex.plugins.RxJavaPlugins;

/** Stand-in: RxJava 2's DisposableHelper under the short names the code uses, over Lm.b_2 references. */
public final class c_2 {
    /** What a disposed reference holds. */
    public static final b_2 DISPOSED = () -> { };

    private c_2() {
    }

    /** validate: true when there is no current disposable and next is set. */
    public static boolean q(b_2 current, b_2 next) {
        if (next == null) {
            RxJavaPlugins.onError(new NullPointerException("next is null"));
            return false;
        }
        if (current != null) {
            next.dispose();
            RxJavaPlugins.onError(new ProtocolViolationException("Disposable already set!"));
            return false;
        }
        return true;
    }

    /** dispose: disposes what the reference holds, once. */
    public static boolean a(AtomicReference<b_2> field) {
        b_2 current = field.get();
        if (current != DISPOSED) {
            current = field.getAndSet(DISPOSED);
            if (current != DISPOSED) {
                if (current != null) {
                    current.dispose();
                }
                return true;
            }
        }
        return false;
    }
}

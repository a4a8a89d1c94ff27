package an;

import java.util.concurrent.atomic.AtomicReference;

import Lm.b_2;
import Om.c_2;
import io.reactivex.internal.util.EndConsumerHelper;
import io.reactivex.plugins.RxJavaPlugins;

/** Stand-in: RxJava 2's EndConsumerHelper under the short names the code uses, over Lm.b_2 references. */
public final class e_2 {
    private e_2() {
    }

    /** setOnce: stores the first disposable; a later one is disposed and reported. */
    public static boolean c(AtomicReference<b_2> upstream, b_2 next, Class<?> consumer) {
        if (next == null) {
            RxJavaPlugins.onError(new NullPointerException("next is null"));
            return false;
        }
        if (!upstream.compareAndSet(null, next)) {
            next.dispose();
            if (upstream.get() != c_2.DISPOSED) {
                EndConsumerHelper.reportDoubleSubscription(consumer);
            }
            return false;
        }
        return true;
    }
}

package cn;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

/** Stand-in: RxJava 2's RxJavaPlugins under the short names the code uses (p onError, w setErrorHandler). */
public final class a_2 {
    private a_2() {
    }

    public static void p(Throwable error) {
        RxJavaPlugins.onError(error);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void w(Consumer handler) {
        RxJavaPlugins.setErrorHandler(handler);
    }
}

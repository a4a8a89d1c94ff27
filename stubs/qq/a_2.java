package qq;

import java.util.concurrent.Executor;

import dq.g_2;

/** Stand-in: RxJava 1's Schedulers under the short names the code uses (b is from, d is io). */
public final class a_2 {
    private a_2() {
    }

    public static g_2 b(Executor executor) {
        return new g_2(rx.schedulers.Schedulers.from(executor));
    }

    public static g_2 d() {
        return new g_2(rx.schedulers.Schedulers.io());
    }
}

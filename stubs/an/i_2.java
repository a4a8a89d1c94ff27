package an;

import io.reactivex.internal.util.NotificationLite;

/** Stand-in: RxJava 2's NotificationLite under the short names the code uses (r next, m error, i complete). */
public final class i_2 {
    private i_2() {
    }

    public static <T> Object r(T value) {
        return NotificationLite.next(value);
    }

    public static Object m(Throwable error) {
        return NotificationLite.error(error);
    }

    public static Object i() {
        return NotificationLite.complete();
    }
}

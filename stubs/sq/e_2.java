package sq;

import dq.k_2;

/** Stand-in: RxJava 1's Subscriptions under the short names the code uses (a is create). */
public final class e_2 {
    private e_2() {
    }

    public static k_2 a(final hq.a_2 action) {
        return k_2.of(rx.subscriptions.Subscriptions.create(action::call));
    }
}

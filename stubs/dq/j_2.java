package dq;

/**
 * Stand-in: RxJava 1's Subscriber under the short names the code uses (d is onCompleted, e adds a
 * subscription that ends with this one).
 */
public abstract class j_2 extends rx.Subscriber<Object> implements e_2 {
    protected j_2() {
    }

    /** Shares the subscriptions of the given subscriber, so adding to this one adds to it. */
    protected j_2(rx.Subscriber<?> subscriber) {
        super(subscriber);
    }

    @Override
    public void d() {
    }

    @Override
    public final void onCompleted() {
        d();
    }

    public void e(k_2 subscription) {
        add(subscription);
    }
}

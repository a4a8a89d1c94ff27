package dq;

/** Stand-in: RxJava 1's Subscription under the short names the code uses (c is unsubscribe). */
public interface k_2 extends rx.Subscription {
    default void c() {
        unsubscribe();
    }

    static k_2 of(final rx.Subscription subscription) {
        if (subscription instanceof k_2) {
            return (k_2) subscription;
        }
        return new k_2() {
            @Override
            public void unsubscribe() {
                subscription.unsubscribe();
            }

            @Override
            public boolean isUnsubscribed() {
                return subscription.isUnsubscribed();
            }
        };
    }
}

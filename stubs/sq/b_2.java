package sq;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/** Stand-in: RxJava 1's CompositeSubscription under the short names the code uses (b is add, d is unsubscribe). */
public final class b_2 {
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public void b(Subscription subscription) {
        subscriptions.add(subscription);
    }

    public void d() {
        subscriptions.unsubscribe();
    }
}

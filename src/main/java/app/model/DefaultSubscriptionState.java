/*
 * Singleton subscription state; the private constructor leaves INSTANCE as the only instance.
 */
package app.model;

public final class DefaultSubscriptionState extends EmptyBase {
    public static final DefaultSubscriptionState INSTANCE = new DefaultSubscriptionState();

    private DefaultSubscriptionState() {
        super(null);
    }
}

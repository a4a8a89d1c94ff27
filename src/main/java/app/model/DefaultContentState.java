package app.model;

/**
 * Holds no fields. INSTANCE is its only object, because the constructor is private.
 */
public final class DefaultContentState extends PlusSubscriptionState {
    public static final DefaultContentState INSTANCE = new DefaultContentState();

    private DefaultContentState() {
        super(null);
    }
}

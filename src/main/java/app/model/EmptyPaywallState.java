/*
 * Singleton paywall state; the private constructor leaves INSTANCE as the only instance.
 */
package app.model;

public final class EmptyPaywallState extends EmptyBase {
    public static final EmptyPaywallState INSTANCE = new EmptyPaywallState();

    private EmptyPaywallState() {
        super(null);
    }
}

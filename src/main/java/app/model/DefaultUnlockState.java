/*
 * Singleton unlock state; the private constructor leaves INSTANCE as the only instance.
 */
package app.model;

public final class DefaultUnlockState extends EmptyBase {
    public static final DefaultUnlockState INSTANCE = new DefaultUnlockState();

    private DefaultUnlockState() {
        super(null);
    }
}

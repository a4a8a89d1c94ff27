/*
 * Singleton content state; the private constructor leaves INSTANCE as the only instance.
 */
package app.model;

public final class DefaultContentState extends EmptyBase {
    public static final DefaultContentState INSTANCE = new DefaultContentState();

    private DefaultContentState() {
        super(null);
    }
}

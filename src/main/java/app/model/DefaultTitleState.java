/*
 * Singleton title state; the private constructor leaves INSTANCE as the only instance.
 */
package app.model;

public final class DefaultTitleState extends EmptyBase {
    public static final DefaultTitleState INSTANCE = new DefaultTitleState();

    private DefaultTitleState() {
        super(null);
    }
}

/*
 * Singleton reader state; the private constructor leaves INSTANCE as the only instance.
 */
package app.model;

public final class DefaultReaderState extends EmptyBase {
    public static final DefaultReaderState INSTANCE = new DefaultReaderState();

    private DefaultReaderState() {
        super(null);
    }
}

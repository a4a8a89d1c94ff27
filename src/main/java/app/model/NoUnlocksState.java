/*
 * Singleton unlock state; the private constructor leaves INSTANCE as the only instance.
 */
package app.model;

public final class NoUnlocksState extends EmptyBase {
    public static final NoUnlocksState INSTANCE = new NoUnlocksState();

    private NoUnlocksState() {
        super(null);
    }
}

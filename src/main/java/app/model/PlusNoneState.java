/*
 * Singleton plus state; the private constructor leaves INSTANCE as the only instance.
 */
package app.model;

public final class PlusNoneState extends EmptyBase {
    public static final PlusNoneState INSTANCE = new PlusNoneState();

    private PlusNoneState() {
        super(null);
    }
}

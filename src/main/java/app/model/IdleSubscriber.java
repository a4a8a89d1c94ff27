/*
 * EmptyBase subtype with no fields of its own, and its private constructor leaves INSTANCE as the
 * sole instance.
 */
package app.model;

public final class IdleSubscriber extends EmptyBase {
    public static final IdleSubscriber INSTANCE = new IdleSubscriber();

    private IdleSubscriber() {
        super(null);
    }
}

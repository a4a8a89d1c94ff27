/*
 * EmptyBase subtype with no fields of its own, and its private constructor leaves INSTANCE as its
 * sole instance.
 */
package app.model;

public final class ActiveSubscriber extends EmptyBase {
    public static final ActiveSubscriber INSTANCE = new ActiveSubscriber();

    private ActiveSubscriber() {
        super(null);
    }
}

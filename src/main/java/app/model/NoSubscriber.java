/*
 * EmptyBase subtype with no fields, reachable only through INSTANCE because the constructor is
 * private.
 */
package app.model;

public final class NoSubscriber extends EmptyBase {
    public static final NoSubscriber INSTANCE = new NoSubscriber();

    private NoSubscriber() {
        super(null);
    }

}

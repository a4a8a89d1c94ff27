/*
 * Subscriber state holding no data; the private constructor leaves INSTANCE as the only object.
 */
package app.model;

public final class ExpiredSubscriberState extends EmptyBase
{

    public static final ExpiredSubscriberState INSTANCE = new ExpiredSubscriberState();

    private ExpiredSubscriberState()
    {
        super(null);
    }

}

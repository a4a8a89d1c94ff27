/*
 * Subscriber state without fields, exposed only as INSTANCE; nothing outside can construct
 * another.
 */
package app.model;

public final class NoneSubscriberState extends EmptyBase
{

    public static final NoneSubscriberState INSTANCE = new NoneSubscriberState();

    private NoneSubscriberState()
    {
        super(null);
    }

}

/*
 * Subscriber state with no fields; its private constructor makes INSTANCE the only object.
 */
package app.model;

public final class DefaultSubscriberState extends EmptyBase
{

    public static final DefaultSubscriberState INSTANCE = new DefaultSubscriberState();

    private DefaultSubscriberState()
    {
        super(null);
    }

}

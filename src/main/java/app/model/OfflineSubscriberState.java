/*
 * Subscriber state with no fields, available only through the shared INSTANCE.
 */
package app.model;

public final class OfflineSubscriberState extends EmptyBase
{

    public static final OfflineSubscriberState INSTANCE = new OfflineSubscriberState();

    private OfflineSubscriberState()
    {
        super(null);
    }

}

/*
 * Field-less subscriber state; INSTANCE, built at class initialization, is its only object.
 */
package app.model;

public final class ReadingSubscriberState extends EmptyBase
{

    public static final ReadingSubscriberState INSTANCE = new ReadingSubscriberState();

    private ReadingSubscriberState()
    {
        super(null);
    }

}

/*
 * Field-less subscriber state, shared through the single INSTANCE created at class load.
 */
package app.model;

public final class EmptySubscriberState extends EmptyBase
{

    public static final EmptySubscriberState INSTANCE = new EmptySubscriberState();

    private EmptySubscriberState()
    {
        super(null);
    }

}

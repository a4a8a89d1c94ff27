/*
 * Data-free subscriber state whose private constructor leaves INSTANCE as the only instance.
 */
package app.model;

public final class FreeSubscriberState extends EmptyBase
{

    public static final FreeSubscriberState INSTANCE = new FreeSubscriberState();

    private FreeSubscriberState()
    {
        super(null);
    }

}

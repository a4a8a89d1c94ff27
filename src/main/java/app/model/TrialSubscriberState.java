/*
 * Subscriber state carrying no data, reachable only as the single INSTANCE.
 */
package app.model;

public final class TrialSubscriberState extends EmptyBase
{

    public static final TrialSubscriberState INSTANCE = new TrialSubscriberState();

    private TrialSubscriberState()
    {
        super(null);
    }

}

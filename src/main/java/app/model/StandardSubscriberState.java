/*
 * Subscriber state holding one timestamp, dateSec, with value equality: equal dateSec values mean
 * equal objects and equal hashes.
 */
package app.model;

public final class StandardSubscriberState extends EmptyBase
{
    private final long dateSec;

    public StandardSubscriberState(long dateSec)
    {
        super(null);
        this.dateSec = dateSec;
    }

    public final long getDateSec()
    {
        return dateSec;
    }

    public boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if(!(obj instanceof StandardSubscriberState))
            return false;
        StandardSubscriberState other = (StandardSubscriberState)obj;
        return dateSec == other.dateSec;
    }

    public int hashCode()
    {
        // Long.hashCode XORs the two 32-bit halves, so dateSec 4 hashes to 4.
        return Long.hashCode(dateSec);
    }

    public String toString()
    {
        // Uses the label StandardV2SubscriberWithoutUnlocks, e.g.
        // StandardV2SubscriberWithoutUnlocks(dateSec=4).
        return (new StringBuilder()).append("StandardV2SubscriberWithoutUnlocks(dateSec=").append(dateSec).append(")").toString();
    }
}

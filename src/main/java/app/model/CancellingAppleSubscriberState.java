/*
 * Subscriber state carrying one timestamp, dateSec, with value equality: two instances are equal
 * when their dateSec values match.
 */
package app.model;

public final class CancellingAppleSubscriberState extends EmptyBase
{
    private final long dateSec;

    public CancellingAppleSubscriberState(long dateSec)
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
        if(!(obj instanceof CancellingAppleSubscriberState))
            return false;
        CancellingAppleSubscriberState other = (CancellingAppleSubscriberState)obj;
        return dateSec == other.dateSec;
    }

    public int hashCode()
    {
        // Long.hashCode XORs the upper and lower 32 bits, so dateSec 5 hashes to 5, consistent
        // with equals.
        return Long.hashCode(dateSec);
    }

    public String toString()
    {
        // Uses the label CancellingAppleSubscriberWithoutUnlocks, e.g.
        // CancellingAppleSubscriberWithoutUnlocks(dateSec=5).
        return (new StringBuilder()).append("CancellingAppleSubscriberWithoutUnlocks(dateSec=").append(dateSec).append(")").toString();
    }
}

/*
 * Subscriber state holding one timestamp, dateSec, with value equality: equal dateSec values mean
 * equal objects and equal hashes.
 */
package app.model;

public final class PlusSubscriberState extends EmptyBase
{
    private final long dateSec;

    public PlusSubscriberState(long dateSec)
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
        if(!(obj instanceof PlusSubscriberState))
            return false;
        PlusSubscriberState other = (PlusSubscriberState)obj;
        return dateSec == other.dateSec;
    }

    public int hashCode()
    {
        // Long.hashCode XORs the two 32-bit halves, so dateSec 9 hashes to 9.
        return Long.hashCode(dateSec);
    }

    public String toString()
    {
        // Uses the label PlusSubscriberWithoutUnlocks, e.g.
        // PlusSubscriberWithoutUnlocks(dateSec=9).
        return (new StringBuilder()).append("PlusSubscriberWithoutUnlocks(dateSec=").append(dateSec).append(")").toString();
    }
}

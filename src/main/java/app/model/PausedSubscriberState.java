/*
 * Subscriber state carrying the timestamp dateSec, compared by value so instances with the same
 * dateSec are equal and hash alike.
 */
package app.model;

public final class PausedSubscriberState extends EmptyBase
{
    private final long dateSec;

    public PausedSubscriberState(long dateSec)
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
        if(!(obj instanceof PausedSubscriberState))
            return false;
        PausedSubscriberState other = (PausedSubscriberState)obj;
        return dateSec == other.dateSec;
    }

    public int hashCode()
    {
        // Long.hashCode XORs the high and low 32 bits, e.g. dateSec 7 hashes to 7.
        return Long.hashCode(dateSec);
    }

    public String toString()
    {
        // Uses the label PausedPlusSubscriberWithoutUnlocksViewingPlusDoc, e.g.
        // PausedPlusSubscriberWithoutUnlocksViewingPlusDoc(dateSec=7).
        return (new StringBuilder()).append("PausedPlusSubscriberWithoutUnlocksViewingPlusDoc(dateSec=").append(dateSec).append(")").toString();
    }
}

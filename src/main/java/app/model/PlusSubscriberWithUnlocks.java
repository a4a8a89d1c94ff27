/*
 * Subscriber state holding a timestamp dateSec and an unlock count plusTitleUnlocks, with value
 * equality over both fields.
 */
package app.model;

public final class PlusSubscriberWithUnlocks extends EmptyBase
{
    private final long dateSec;
    private final int plusTitleUnlocks;

    public PlusSubscriberWithUnlocks(long dateSec, int plusTitleUnlocks)
    {
        super(null);
        this.dateSec = dateSec;
        this.plusTitleUnlocks = plusTitleUnlocks;
    }

    public final long getDateSec()
    {
        return dateSec;
    }

    public final int getPlusTitleUnlocks()
    {
        return plusTitleUnlocks;
    }

    public boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if(!(obj instanceof PlusSubscriberWithUnlocks))
            return false;
        PlusSubscriberWithUnlocks other = (PlusSubscriberWithUnlocks)obj;
        // Checks dateSec first and returns early on a mismatch; equality needs both fields to
        // match.
        if(dateSec != other.dateSec)
            return false;
        return plusTitleUnlocks == other.plusTitleUnlocks;
    }

    public int hashCode()
    {
        // Combines the fields as 31 times Long.hashCode(dateSec) plus the unlock count, e.g.
        // dateSec 2 and 3 unlocks give 65; int overflow wraps.
        return Long.hashCode(dateSec) * 31 + Integer.hashCode(plusTitleUnlocks);
    }

    public String toString()
    {
        // Label is the singular PlusSubscriberWithUnlock, e.g. PlusSubscriberWithUnlock(dateSec=2,
        // plusTitleUnlocks=3).
        return (new StringBuilder()).append("PlusSubscriberWithUnlock(dateSec=").append(dateSec).append(", plusTitleUnlocks=").append(plusTitleUnlocks).append(")").toString();
    }
}

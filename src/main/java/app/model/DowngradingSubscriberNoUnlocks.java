/*
 * EmptyBase subtype that carries one dateSec value and is compared by that value alone.
 */
package app.model;

public final class DowngradingSubscriberNoUnlocks extends EmptyBase {
    private final long dateSec;

    public DowngradingSubscriberNoUnlocks(final long dateSec) {
        super(null);
        this.dateSec = dateSec;
    }

    public final long getDateSec() {
        return dateSec;
    }

    /**
     * Only dateSec is compared, and nothing held by the superclass takes part.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DowngradingSubscriberNoUnlocks)) return false;

        var other = (DowngradingSubscriberNoUnlocks) o;
        if (dateSec != other.dateSec) return false;

        return true;
    }

    public int hashCode() {
        // Long.hashCode xors the two 32-bit halves, so dateSec 5 hashes to 5 and 4294967297
        // (2^32+1) hashes to 0.
        return Long.hashCode(dateSec);
    }

    public String toString() {
        return "DowngradingSubscriberNoUnlocks(dateSec=" + dateSec + ')';
    }
}

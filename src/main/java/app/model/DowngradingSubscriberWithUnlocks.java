/*
 * EmptyBase subtype holding an unlock count and a dateSec value, and compared by both fields.
 */
package app.model;

public final class DowngradingSubscriberWithUnlocks extends EmptyBase {
    private final int unlocksAvailable;
    private final long dateSec;

    /**
     * Count comes first, then dateSec. There is no range check, so a negative count is stored as
     * given.
     */
    public DowngradingSubscriberWithUnlocks(final int unlocksAvailable, final long dateSec) {
        super(null);
        this.unlocksAvailable = unlocksAvailable;
        this.dateSec = dateSec;
    }

    public final long getDateSec() {
        return dateSec;
    }

    public final int getUnlocksAvailable() {
        return unlocksAvailable;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DowngradingSubscriberWithUnlocks)) return false;

        var other = (DowngradingSubscriberWithUnlocks) o;
        if (unlocksAvailable != other.unlocksAvailable) return false;
        if (dateSec != other.dateSec) return false;

        return true;
    }

    public int hashCode() {
        // Folds the count, then dateSec, with 31. For example, unlocksAvailable 3 and dateSec 10
        // give 31*3+10 = 103.
        int result = Integer.hashCode(unlocksAvailable);
        result = 31 * result + Long.hashCode(dateSec);
        return result;
    }

    public String toString() {
        return "DowngradingSubscriberWithUnlocks(unlocksAvailable=" + unlocksAvailable + ", dateSec=" + dateSec + ')';
    }
}

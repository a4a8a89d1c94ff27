/*
 * Immutable value pairing an unlock count with dateSec. Two instances are equal only when both
 * fields match, and hashCode combines the fields in declaration order, so equal objects always
 * hash alike.
 */
package app.model;

public final class DowngradingSubscriberWithUnlocks2 extends EmptyBase {
    private final int unlocksAvailable;

    private final long dateSec;

    public DowngradingSubscriberWithUnlocks2(int unlocksAvailable, long dateSec) {
        super(null);
        this.unlocksAvailable = unlocksAvailable;
        this.dateSec = dateSec;
    }

    public final long getDateSec() {
        return this.dateSec;
    }

    public final int getUnlocksAvailable() {
        return this.unlocksAvailable;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof DowngradingSubscriberWithUnlocks2)) {
            return false;
        }

        DowngradingSubscriberWithUnlocks2 downgradingSubscriberWithUnlocks2 = (DowngradingSubscriberWithUnlocks2) other;

        // Compares the int field first, and the long is checked only when the counts agree.
        if (this.unlocksAvailable != downgradingSubscriberWithUnlocks2.unlocksAvailable) {
            return false;
        }

        return this.dateSec == downgradingSubscriberWithUnlocks2.dateSec;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier combine: unlocksAvailable 2 and dateSec 10 give 2*31 + 10 =
        // 72.
        return (Integer.hashCode(this.unlocksAvailable) * 31) + Long.hashCode(this.dateSec);
    }

    @Override
    public String toString() {
        return "DowngradingSubscriberWithUnlocks(unlocksAvailable=" + this.unlocksAvailable + ", dateSec=" + this.dateSec + ")";
    }
}

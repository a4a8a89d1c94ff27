/*
 * Immutable state pairing a long dateSec with an int count of plus title unlocks, and both fields
 * feed equals, hashCode and toString.
 */
package app.model;

/**
 * Plus subscriber with title unlocks.
 */
public final class PlusSubscriberWithUnlock extends EmptyBase {
    private final long dateSec;
    private final int plusTitleUnlocks;

    public PlusSubscriberWithUnlock(long dateSec, int plusTitleUnlocks) {
        super(null);
        this.dateSec = dateSec;
        this.plusTitleUnlocks = plusTitleUnlocks;
    }

    public final long getDateSec() {
        return dateSec;
    }

    public final int getPlusTitleUnlocks() {
        return plusTitleUnlocks;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof PlusSubscriberWithUnlock)) {
            return false;
        } else {
            PlusSubscriberWithUnlock other = (PlusSubscriberWithUnlock) o;
            // dateSec is checked first, and the unlock count decides only when the dates match.
            if (this.dateSec != other.dateSec) {
                return false;
            } else {
                return this.plusTitleUnlocks == other.plusTitleUnlocks;
            }
        }
    }

    public int hashCode() {
        int result = Long.hashCode(this.dateSec);
        // Combines the fields as the dateSec hash times 31 plus the count; dateSec 1 and 2 unlocks
        // give 1*31+2 = 33.
        return result * 31 + Integer.hashCode(this.plusTitleUnlocks);
    }

    public String toString() {
        return "PlusSubscriberWithUnlock(dateSec=" + this.dateSec + ", plusTitleUnlocks=" + this.plusTitleUnlocks + ")";
    }
}

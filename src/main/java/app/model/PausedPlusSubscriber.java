/*
 * Immutable state holding one long dateSec value, compared, hashed and printed by that value
 * alone.
 */
package app.model;

/**
 * Paused Plus subscriber without unlocks viewing a Plus document.
 */
public final class PausedPlusSubscriber extends EmptyBase {
    private final long dateSec;

    public PausedPlusSubscriber(long dateSec) {
        super(null);
        this.dateSec = dateSec;
    }

    public final long getDateSec() {
        return dateSec;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof PausedPlusSubscriber)) {
            return false;
        } else {
            PausedPlusSubscriber other = (PausedPlusSubscriber) o;
            // Two instances are equal only when dateSec matches, which keeps equals consistent
            // with the Long.hashCode below.
            if (this.dateSec != other.dateSec) {
                return false;
            } else {
                return true;
            }
        }
    }

    public int hashCode() {
        return Long.hashCode(this.dateSec);
    }

    public String toString() {
        // The printed label is longer than the class name, so logs show
        // PausedPlusSubscriberWithoutUnlocksViewingPlusDoc.
        return "PausedPlusSubscriberWithoutUnlocksViewingPlusDoc(dateSec=" + this.dateSec + ")";
    }
}

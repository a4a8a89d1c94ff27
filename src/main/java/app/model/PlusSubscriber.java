/*
 * Immutable state holding one long dateSec, with equals, hashCode and toString built from it.
 */
package app.model;

/**
 * Plus subscriber without unlocks.
 */
public final class PlusSubscriber extends EmptyBase {
    private final long dateSec;

    public PlusSubscriber(long dateSec) {
        super(null);
        this.dateSec = dateSec;
    }

    public final long getDateSec() {
        return dateSec;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof PlusSubscriber)) {
            return false;
        } else {
            PlusSubscriber other = (PlusSubscriber) o;
            // Equal only when dateSec matches, so equal objects also share the hash from
            // Long.hashCode.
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
        // Prints as PlusSubscriberWithoutUnlocks rather than the class name.
        return "PlusSubscriberWithoutUnlocks(dateSec=" + this.dateSec + ")";
    }
}

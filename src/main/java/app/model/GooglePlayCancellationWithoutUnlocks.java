/*
 * EmptyBase subtype holding one dateSec value, and equal to another instance exactly when dateSec
 * matches.
 */
package app.model;

public final class GooglePlayCancellationWithoutUnlocks extends EmptyBase {
    private final long dateSec;

    public GooglePlayCancellationWithoutUnlocks(final long dateSec) {
        super(null);
        this.dateSec = dateSec;
    }

    public final long getDateSec() {
        return dateSec;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GooglePlayCancellationWithoutUnlocks)) return false;

        var other = (GooglePlayCancellationWithoutUnlocks) o;
        if (dateSec != other.dateSec) return false;

        return true;
    }

    public int hashCode() {
        return Long.hashCode(dateSec);
    }

    public String toString() {
        // The printed label CancellingGooglePlaySubscriberWithoutUnlocks differs from the class
        // name, so log searches need this label.
        return "CancellingGooglePlaySubscriberWithoutUnlocks(dateSec=" + dateSec + ')';
    }
}

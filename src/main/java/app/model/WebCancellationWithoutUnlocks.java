/*
 * EmptyBase subtype holding one dateSec value, with equality and hashing using dateSec alone.
 */
package app.model;

public final class WebCancellationWithoutUnlocks extends EmptyBase {
    private final long dateSec;

    public WebCancellationWithoutUnlocks(final long dateSec) {
        super(null);
        this.dateSec = dateSec;
    }

    public final long getDateSec() {
        return dateSec;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WebCancellationWithoutUnlocks)) return false;

        var other = (WebCancellationWithoutUnlocks) o;
        if (dateSec != other.dateSec) return false;

        return true;
    }

    public int hashCode() {
        // Long.hashCode xors the two 32-bit halves, so dateSec 7 hashes to 7.
        return Long.hashCode(dateSec);
    }

    public String toString() {
        // Prints as CancellingWebSubscriberWithoutUnlocks, not the class name, so log searches
        // need this label.
        return "CancellingWebSubscriberWithoutUnlocks(dateSec=" + dateSec + ')';
    }
}

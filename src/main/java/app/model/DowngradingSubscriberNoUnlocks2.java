/*
 * Immutable value object holding one long, dateSec, with equality and hashing based only on that
 * field.
 */
package app.model;

public final class DowngradingSubscriberNoUnlocks2 extends EmptyBase {
    private final long dateSec;

    public DowngradingSubscriberNoUnlocks2(long dateSec) {
        super(null);
        this.dateSec = dateSec;
    }

    public final long getDateSec() {
        return this.dateSec;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        // The instanceof test also rejects null, so equals(null) returns false.
        if (!(other instanceof DowngradingSubscriberNoUnlocks2)) {
            return false;
        }

        return this.dateSec == ((DowngradingSubscriberNoUnlocks2) other).dateSec;
    }

    @Override
    public int hashCode() {
        // Long.hashCode XORs the high 32 bits into the low 32 bits, so a dateSec of 100 hashes to
        // 100.
        return Long.hashCode(this.dateSec);
    }

    @Override
    public String toString() {
        return "DowngradingSubscriberNoUnlocks(dateSec=" + this.dateSec + ")";
    }
}

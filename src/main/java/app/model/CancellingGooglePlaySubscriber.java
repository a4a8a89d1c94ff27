/*
 * Immutable value holding one long, and equals, hashCode and toString are all derived from that
 * single field.
 */
package app.model;

public final class CancellingGooglePlaySubscriber extends EmptyBase {
  private final long dateSec;

  public CancellingGooglePlaySubscriber(long dateSec) {
    super(null);
    this.dateSec = dateSec;
  }

  public final long getDateSec() {
    return this.dateSec;
  }

  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof CancellingGooglePlaySubscriber)) return false;
    CancellingGooglePlaySubscriber cancellingGooglePlaySubscriber = (CancellingGooglePlaySubscriber) other;
    if (this.dateSec != cancellingGooglePlaySubscriber.dateSec) {
      return false;
    }
    return true;
  }

  public int hashCode() {
    // Long.hashCode XORs the high and low halves, so a value such as 1000 hashes to 1000, and
    // equal longs always give equal hashes, as equals requires.
    return Long.hashCode(dateSec);
  }

  public String toString() {
    return "CancellingGooglePlaySubscriberWithoutUnlocks(dateSec=" + dateSec + ")";
  }
}

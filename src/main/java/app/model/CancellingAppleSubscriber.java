/*
 * Immutable value holding one long, and equality and hashing depend on that long alone.
 */
package app.model;

public final class CancellingAppleSubscriber extends EmptyBase {
  private final long dateSec;

  public CancellingAppleSubscriber(long dateSec) {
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
    // The class is final, so instanceof rejects the sibling Google Play and web types, and equal
    // longs held by different classes never compare equal.
    if (!(other instanceof CancellingAppleSubscriber)) return false;
    CancellingAppleSubscriber cancellingAppleSubscriber = (CancellingAppleSubscriber) other;
    if (this.dateSec != cancellingAppleSubscriber.dateSec) {
      return false;
    }
    return true;
  }

  public int hashCode() {
    return Long.hashCode(dateSec);
  }

  public String toString() {
    return "CancellingAppleSubscriberWithoutUnlocks(dateSec=" + dateSec + ")";
  }
}

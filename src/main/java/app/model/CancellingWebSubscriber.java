/*
 * Immutable value holding one long, compared and hashed by that long only.
 */
package app.model;

public final class CancellingWebSubscriber extends EmptyBase {
  private final long dateSec;

  public CancellingWebSubscriber(long dateSec) {
    // Passes null to the EmptyBase constructor like the other EmptyBase subclasses alongside it,
    // and dateSec is the only state this class adds.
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
    if (!(other instanceof CancellingWebSubscriber)) return false;
    CancellingWebSubscriber cancellingWebSubscriber = (CancellingWebSubscriber) other;
    if (this.dateSec != cancellingWebSubscriber.dateSec) {
      return false;
    }
    return true;
  }

  public int hashCode() {
    return Long.hashCode(dateSec);
  }

  public String toString() {
    return "CancellingWebSubscriberWithoutUnlocks(dateSec=" + dateSec + ")";
  }
}

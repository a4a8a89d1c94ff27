/*
 * Immutable value holding one long, with equals and hashCode based on that long alone.
 */
package app.model;

public final class StandardV2Subscriber extends EmptyBase {
  private final long dateSec;

  public StandardV2Subscriber(long dateSec) {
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
    // Because the class is final, instanceof rejects every other type, including the cancelling
    // subscriber classes, even when they hold the same long.
    if (!(other instanceof StandardV2Subscriber)) return false;
    StandardV2Subscriber standardV2Subscriber = (StandardV2Subscriber) other;
    if (this.dateSec != standardV2Subscriber.dateSec) {
      return false;
    }
    return true;
  }

  public int hashCode() {
    return Long.hashCode(dateSec);
  }

  public String toString() {
    return "StandardV2SubscriberWithoutUnlocks(dateSec=" + dateSec + ")";
  }
}

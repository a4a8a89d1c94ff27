/*
 * Stateless subscription state, and its private constructor keeps INSTANCE as the sole object.
 */
package app.model;

public final class PendingSubscription extends EmptyBase {
  public static final PendingSubscription INSTANCE = new PendingSubscription();

  private PendingSubscription() {
    super(null);
  }
}

/*
 * Stateless subscription state, and its private constructor leaves INSTANCE as the sole object.
 */
package app.model;

public final class UnknownSubscription extends EmptyBase {
  public static final UnknownSubscription INSTANCE = new UnknownSubscription();
  private UnknownSubscription() {
    super(null);
  }
}

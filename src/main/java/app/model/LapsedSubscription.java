/*
 * Stateless subscription state, and its private constructor leaves INSTANCE as the sole object.
 */
package app.model;

public final class LapsedSubscription extends EmptyBase {
  public static final LapsedSubscription INSTANCE = new LapsedSubscription();

  private LapsedSubscription() {
    super(null);
  }
}

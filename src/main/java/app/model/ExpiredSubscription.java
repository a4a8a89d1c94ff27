/*
 * Stateless subscription state whose private constructor makes INSTANCE its sole instance.
 */
package app.model;

public final class ExpiredSubscription extends EmptyBase {
  public static final ExpiredSubscription INSTANCE = new ExpiredSubscription();

  private ExpiredSubscription() {
    super(null);
  }
}

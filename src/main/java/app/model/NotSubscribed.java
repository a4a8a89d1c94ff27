/*
 * Stateless subscription state, and its private constructor makes INSTANCE the single object.
 */
package app.model;

public final class NotSubscribed extends EmptyBase {
  public static final NotSubscribed INSTANCE = new NotSubscribed();

  private NotSubscribed() {
    super(null);
  }
}

package app.di3;

/**
 * Static holder whose get() returns null until set() has run.
 */
public abstract class ServiceLocator {
  private static AppComponent instance;

  public static AppComponent get() {
    return instance;
  }

  /**
   * The same component under the names some callers use.
   */
  public static AppComponent getComponent() {
    return instance;
  }

  public static AppComponent component() {
    return instance;
  }

  public static void set(AppComponent impl) {
    instance = impl;
  }
}

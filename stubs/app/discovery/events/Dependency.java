// Stand-in for the Firebase components runtime's dependency (not served): what a component needs from its container, and how.
package app.discovery.events;

public final class Dependency {
  public static final int REQUIRED = 1;
  public static final int SET = 2;

  /** A Class, or an ExecutorKey for a qualified type. */
  private final Object key;
  private final int type;
  private final boolean viaProvider;

  private Dependency(Object key, int type, boolean viaProvider) {
    this.key = key;
    this.type = type;
    this.viaProvider = viaProvider;
  }

  public static Dependency required(Class<?> anInterface) {
    return new Dependency(anInterface, REQUIRED, false);
  }

  public static Dependency requiredKey(ExecutorKey<?> key) {
    return new Dependency(key, REQUIRED, false);
  }

  public static Dependency requiredProvider(Class<?> anInterface) {
    return new Dependency(anInterface, REQUIRED, true);
  }

  public static Dependency setOf(Class<?> anInterface) {
    return new Dependency(anInterface, SET, false);
  }

  public Object getKey() {
    return key;
  }

  public boolean isSet() {
    return type == SET;
  }

  public boolean isViaProvider() {
    return viaProvider;
  }
}

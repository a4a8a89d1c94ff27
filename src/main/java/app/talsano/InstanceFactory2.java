package app.talsano;

import dagger.internal.Factory;

/**
 * Dagger factory that builds a new TalsanoEventTracker on every get(). The factory itself is one
 * lazily created instance.
 */
public final class InstanceFactory2 implements Factory<TalsanoEventTracker> {
  public static InstanceFactory2 getInstance() {
    return SingletonHolder.getInstance();
  }

  public static TalsanoEventTracker newInstance() {
    return new TalsanoEventTracker();
  }

  @Override
  public TalsanoEventTracker get() {
    return newInstance();
  }

  private static abstract class SingletonHolder {
    private static final InstanceFactory2 instance = new InstanceFactory2();

    static InstanceFactory2 getInstance() {
      return instance;
    }
  }
}

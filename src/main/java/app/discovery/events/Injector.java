package app.discovery.events;

import app.di3.AppComponent;
import app.di3.ServiceLocator;

/**
 * The app's component under the name these callers reach it by; ServiceLocator holds it.
 */
public final class Injector {
  private Injector() {
  }

  public static AppComponent getComponent() {
    return ServiceLocator.get();
  }
}

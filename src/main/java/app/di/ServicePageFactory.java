package app.di;

import app.di3.AppComponent;
import app.di3.ServiceLocator;

/**
 * The app's component under the name these callers reach it by; ServiceLocator holds it.
 */
public final class ServicePageFactory {
  private ServicePageFactory() {
  }

  public static AppComponent getInstance() {
    return ServiceLocator.get();
  }
}

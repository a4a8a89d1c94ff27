/*
 * Supplies DisplaySettings to the dependency graph. get() pulls a value from applicationProvider,
 * casts it to Application and hands it, with the stored module, to the static helper, which calls
 * KdProvidersModule.provideTracker. No result is kept, so each get() calls the module again.
 */
package app.di3;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.preferences.DisplaySettings;

public final class AppBootstrapHandlerFactory implements Factory<DisplaySettings> {
  private final KdProvidersModule module;

  private final In.a_2 applicationProvider;

  public AppBootstrapHandlerFactory(KdProvidersModule module,
      In.a_2 applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Produces the DisplaySettings binding through the module's provideTracker; a null result
   * throws NullPointerException instead of being injected.
   */
  public static DisplaySettings provideAppBootstrapHandler(KdProvidersModule instance,
      Application app) {
    return Preconditions.checkNotNullFromProvides(instance.provideTracker(app));
  }

  public static AppBootstrapHandlerFactory create(KdProvidersModule module,
      In.a_2 applicationProvider) {
    return new AppBootstrapHandlerFactory(module, applicationProvider);
  }

  @Override
  public DisplaySettings get() {
    // If the value is not an Application, this cast throws ClassCastException before the module is
    // reached.
    return provideAppBootstrapHandler(module, (Application) applicationProvider.get());
  }
}

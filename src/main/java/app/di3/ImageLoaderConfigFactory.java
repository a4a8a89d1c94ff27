/*
 * Supplies LocaleSource. get() casts the value from applicationProvider to Application and passes
 * it to the static helper, which calls KdProvidersModule.provideNetworkMonitor and throws
 * NullPointerException on null.
 */
package app.di3;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.preferences.LocaleSource;

public final class ImageLoaderConfigFactory implements Factory<LocaleSource> {
  private final KdProvidersModule module;

  private final In.a_2 applicationProvider;

  public ImageLoaderConfigFactory(KdProvidersModule module,
      In.a_2 applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static ImageLoaderConfigFactory create(KdProvidersModule module,
      In.a_2 applicationProvider) {
    return new ImageLoaderConfigFactory(module, applicationProvider);
  }

  public static LocaleSource provideImageLoaderConfig(KdProvidersModule instance,
      Application app) {
    // The binding comes from provideNetworkMonitor, whose return type must be assignable to
    // LocaleSource for this line to compile; each get() calls it anew.
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkMonitor(app));
  }

  @Override
  public LocaleSource get() {
    return provideImageLoaderConfig(module, (Application) applicationProvider.get());
  }
}

/*
 * Supplies UgcAccessPrefs. get() casts the value from applicationProvider to Application, and the
 * static helper passes it to KdProvidersModule.provideContext, throwing NullPointerException on a
 * null result.
 */
package app.di3;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.preferences.UgcAccessPrefs;

public final class NetworkMonitorFactory implements Factory<UgcAccessPrefs> {
  private final KdProvidersModule module;

  private final In.a_2 applicationProvider;

  public NetworkMonitorFactory(KdProvidersModule module,
      In.a_2 applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static NetworkMonitorFactory create(KdProvidersModule module,
      In.a_2 applicationProvider) {
    return new NetworkMonitorFactory(module, applicationProvider);
  }

  public static UgcAccessPrefs provideNetworkMonitor(KdProvidersModule instance,
      Application app) {
    // The module method used is provideContext with the Application; each get() calls it anew,
    // with no caching here.
    return Preconditions.checkNotNullFromProvides(instance.provideContext(app));
  }

  @Override
  public UgcAccessPrefs get() {
    return provideNetworkMonitor(module, (Application) applicationProvider.get());
  }
}

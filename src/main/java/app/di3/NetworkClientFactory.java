/*
 * Supplies androidx.work.WorkManager to the graph. get() casts the value from applicationProvider
 * to Application and passes it, with the stored AppProvidersModule, to the static helper. Nothing
 * is cached, so each get() asks the module again.
 */
package app.di3;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;


public final class NetworkClientFactory implements Factory<androidx.work.WorkManager> {
  private final AppProvidersModule module;

  private final In.a_2 applicationProvider;

  public NetworkClientFactory(AppProvidersModule module,
      In.a_2 applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static NetworkClientFactory create(AppProvidersModule module,
      In.a_2 applicationProvider) {
    return new NetworkClientFactory(module, applicationProvider);
  }

  /**
   * Builds androidx.work.WorkManager from the module's provideAccountStore with the Application; a null result
   * throws NullPointerException.
   */
  public static androidx.work.WorkManager provideNetworkClient(AppProvidersModule instance, Application app) {
    return Preconditions.checkNotNullFromProvides(instance.provideAccountStore(app));
  }

  @Override
  public androidx.work.WorkManager get() {
    // A value that is not an Application makes this cast throw ClassCastException before
    // provideAccountStore runs.
    return provideNetworkClient(module, (Application) applicationProvider.get());
  }
}

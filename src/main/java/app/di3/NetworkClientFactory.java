package app.di3;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;


public final class NetworkClientFactory implements Factory<Q3.D_2> {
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
   * Builds Q3.D_2 from the module's provideAccountStore with the Application; a null result
   * throws NullPointerException.
   */
  public static Q3.D_2 provideNetworkClient(AppProvidersModule instance, Application app) {
    return Preconditions.checkNotNullFromProvides(instance.provideAccountStore(app));
  }

  @Override
  public Q3.D_2 get() {
    // applicationProvider is read on every get() and must supply an Application, or the cast
    // fails.
    return provideNetworkClient(module, (Application) applicationProvider.get());
  }
}

/*
 * Supplies a Boolean from AppCoreModule.isSonicRemixEnabled, given a RemoteApi. It has no null
 * check: provideFlag returns a primitive boolean and get() boxes it, so the Boolean it returns is
 * never null.
 */
package app.di3;

import app.remote.RemoteApi;
import dagger.internal.Factory;

public final class FlagFactory implements Factory<Boolean> {
  private final AppCoreModule module;

  private final In.a_2<RemoteApi> dependencyProvider;

  public FlagFactory(AppCoreModule module, In.a_2<RemoteApi> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  public static FlagFactory create(AppCoreModule module,
      In.a_2<RemoteApi> dependencyProvider) {
    return new FlagFactory(module, dependencyProvider);
  }

  public static boolean provideFlag(AppCoreModule instance, RemoteApi featureFlagProvider) {
    return instance.isSonicRemixEnabled(featureFlagProvider);
  }

  @Override
  public Boolean get() {
    return provideFlag(module, dependencyProvider.get());
  }
}

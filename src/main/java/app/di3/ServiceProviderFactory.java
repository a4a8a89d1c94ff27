package app.di3;

import app.viewer.RecentTitlesStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that asks the module again on every get(); nothing is cached here.
 */
public final class ServiceProviderFactory implements Factory<RecentTitlesStore> {
  private final AppModule module;

  public ServiceProviderFactory(AppModule module) {
    this.module = module;
  }

  public static ServiceProviderFactory create(AppModule module) {
    return new ServiceProviderFactory(module);
  }

  /**
   * Throws NullPointerException when the module method returns null.
   */
  public static RecentTitlesStore provideRecentTitlesStore(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideThemeProvider());
  }

  @Override
  public RecentTitlesStore get() {
    return provideRecentTitlesStore(module);
  }
}

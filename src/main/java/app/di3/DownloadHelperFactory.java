/*
 * Supplies GlobalStatusBarDataSource: each get() goes through provideHelper to
 * AppProvidersModule.provideDownloadRecords, which builds a new data source and calls start on it,
 * so every call yields a separate, already started instance.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.download.GlobalStatusBarDataSource;

public final class DownloadHelperFactory implements Factory<GlobalStatusBarDataSource> {
  private final AppProvidersModule module;

  public DownloadHelperFactory(AppProvidersModule module) {
    this.module = module;
  }

  public static DownloadHelperFactory create(AppProvidersModule module) {
    return new DownloadHelperFactory(module);
  }

  public static GlobalStatusBarDataSource provideHelper(AppProvidersModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDownloadRecords());
  }

  @Override
  public GlobalStatusBarDataSource get() {
    return provideHelper(module);
  }
}

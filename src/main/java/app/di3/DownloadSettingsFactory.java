/*
 * Supplies DownloadStorage with no dependencies: get() reaches
 * AppProvidersModule.provideDownloadStats through the static provideSettings, and that method
 * builds a new DownloadStorageImpl on each call.
 */
package app.di3;

import com.solvirel.data.download.DownloadStorage;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DownloadSettingsFactory implements Factory<DownloadStorage> {
  private final AppProvidersModule module;

  public DownloadSettingsFactory(AppProvidersModule module) {
    this.module = module;
  }

  public static DownloadSettingsFactory create(AppProvidersModule module) {
    return new DownloadSettingsFactory(module);
  }

  public static DownloadStorage provideSettings(AppProvidersModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDownloadStats());
  }

  @Override
  public DownloadStorage get() {
    return provideSettings(module);
  }
}

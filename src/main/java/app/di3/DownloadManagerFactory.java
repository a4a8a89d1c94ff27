/*
 * Supplies DownloadStateWatcher via AppProvidersModule.provideDownloadHelper, which constructs a
 * new watcher and calls loadOfflineDocuments on it before returning, so each get() call creates
 * and loads a separate watcher.
 */
package app.di3;

import com.solvirel.data.download.DownloadStateWatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DownloadManagerFactory implements Factory<DownloadStateWatcher> {
  private final AppProvidersModule module;

  public DownloadManagerFactory(AppProvidersModule module) {
    this.module = module;
  }

  public static DownloadManagerFactory create(AppProvidersModule module) {
    return new DownloadManagerFactory(module);
  }

  public static DownloadStateWatcher provideDownloadManager(AppProvidersModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDownloadHelper());
  }

  @Override
  public DownloadStateWatcher get() {
    return provideDownloadManager(module);
  }
}

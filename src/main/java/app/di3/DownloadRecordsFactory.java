/*
 * Supplies a DownloadRepository with no dependencies: get() calls
 * AppProvidersModule.provideDownloadDao through the static provideRecords, and that method builds
 * a new StorageChecker each time, so no two get() calls share one.
 */
package app.di3;

import com.solvirel.data.download.DownloadRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DownloadRecordsFactory implements Factory<DownloadRepository> {
  private final AppProvidersModule module;

  public DownloadRecordsFactory(AppProvidersModule module) {
    this.module = module;
  }

  public static DownloadRecordsFactory create(AppProvidersModule module) {
    return new DownloadRecordsFactory(module);
  }

  public static DownloadRepository provideRecords(AppProvidersModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDownloadDao());
  }

  @Override
  public DownloadRepository get() {
    return provideRecords(module);
  }
}

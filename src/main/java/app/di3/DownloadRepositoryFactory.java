/*
 * The constructor keeps only the LibraryModule; get() passes it to the static provideRepository,
 * which rejects a null result with NullPointerException.
 */
package app.di3;

import app.download.offline.OfflineMigrationTrigger;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies OfflineMigrationTrigger from LibraryModule.provideLibraryAnalytics, which takes no
 * dependencies.
 */
public final class DownloadRepositoryFactory implements Factory<OfflineMigrationTrigger> {
  private final LibraryModule module;

  public DownloadRepositoryFactory(LibraryModule module) {
    this.module = module;
  }

  /**
   * Static so the value can be had from a module alone, without a factory instance.
   */
  public static OfflineMigrationTrigger provideRepository(LibraryModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideLibraryAnalytics());
  }

  public static DownloadRepositoryFactory create(LibraryModule module) {
    return new DownloadRepositoryFactory(module);
  }

  @Override
  public OfflineMigrationTrigger get() {
    return provideRepository(module);
  }
}

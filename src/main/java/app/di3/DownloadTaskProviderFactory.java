/*
 * Supplies AudiobookRedownloadMigration from the stored ServicesModule alone, with no other
 * inputs. get() delegates to the static helper each time, so whether callers share one migration
 * object is decided by provideRedownloadMigration.
 */
package app.di3;

import com.solvirel.data.download.AudiobookRedownloadMigration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DownloadTaskProviderFactory implements Factory<AudiobookRedownloadMigration> {
  private final ServicesModule module;

  public DownloadTaskProviderFactory(ServicesModule module) {
    this.module = module;
  }

  /**
   * Supplies AudiobookRedownloadMigration from the module's provideRedownloadMigration;
   * null throws NullPointerException.
   */
  public static AudiobookRedownloadMigration provideDownloadTaskFactory(ServicesModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRedownloadMigration());
  }

  /**
   * Equivalent to calling the constructor; it only wraps the module.
   */
  public static DownloadTaskProviderFactory create(ServicesModule module) {
    return new DownloadTaskProviderFactory(module);
  }

  @Override
  public AudiobookRedownloadMigration get() {
    return provideDownloadTaskFactory(module);
  }
}

/*
 * Supplies AudioV3DownloadsMigration: get() fetches an AudioPlayerPrefs and a RemoteApi from its
 * two sources and passes them to AppProvidersModule.provideDownloadQueue, which constructs a new
 * migration object each time. The null check throws NullPointerException if the module method
 * returns null.
 */
package app.di3;

import app.download.state.AudioPlayerPrefs;
import app.download.state.AudioV3DownloadsMigration;
import app.remote.RemoteApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DownloadControllerFactory implements Factory<AudioV3DownloadsMigration> {
  private final AppProvidersModule module;

  /**
   * Supplies the prefs passed as the first constructor argument of the migration object.
   */
  private final In.a_2<AudioPlayerPrefs> storageProvider;

  /**
   * Supplies the RemoteApi passed second.
   */
  private final In.a_2<RemoteApi> queueProvider;

  public DownloadControllerFactory(AppProvidersModule module,
      In.a_2<AudioPlayerPrefs> storageProvider, In.a_2<RemoteApi> queueProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
    this.queueProvider = queueProvider;
  }

  public static AudioV3DownloadsMigration provideDownloadController(AppProvidersModule instance,
      AudioPlayerPrefs storage, RemoteApi queue) {
    return Preconditions.checkNotNullFromProvides(instance.provideDownloadQueue(storage, queue));
  }

  public static DownloadControllerFactory create(AppProvidersModule module,
      In.a_2<AudioPlayerPrefs> storageProvider, In.a_2<RemoteApi> queueProvider) {
    return new DownloadControllerFactory(module, storageProvider, queueProvider);
  }

  @Override
  public AudioV3DownloadsMigration get() {
    return provideDownloadController(module, storageProvider.get(), queueProvider.get());
  }
}

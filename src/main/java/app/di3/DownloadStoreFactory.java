/*
 * Supplies AudioPlayerPrefs: each get() takes the Application from applicationProvider and calls
 * AppProvidersModule.provideStorage through the static provideStorageHelper. That module method
 * constructs a new AudioPlayerPrefs every time, so get() never returns the same object twice.
 */
package app.di3;

import android.app.Application;

import app.download.state.AudioPlayerPrefs;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DownloadStoreFactory implements Factory<AudioPlayerPrefs> {
  private final AppProvidersModule module;

  /**
   * Asked for the Application on every get() call.
   */
  private final In.a_2<Application> applicationProvider;

  public DownloadStoreFactory(AppProvidersModule module, In.a_2<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static AudioPlayerPrefs provideStorageHelper(AppProvidersModule instance,
      Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideStorage(application));
  }

  public static DownloadStoreFactory create(AppProvidersModule module,
      In.a_2<Application> applicationProvider) {
    return new DownloadStoreFactory(module, applicationProvider);
  }

  @Override
  public AudioPlayerPrefs get() {
    return provideStorageHelper(module, applicationProvider.get());
  }
}

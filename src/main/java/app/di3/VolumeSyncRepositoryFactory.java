package app.di3;

import app.player3.AndroidVolumeController;
import audio.VolumeSyncRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VolumeSyncRepositoryFactory implements Factory<VolumeSyncRepository> {
  private final ServicesModule module;

  private final In.a_2 volumeControllerProvider;

  public VolumeSyncRepositoryFactory(ServicesModule module,
      In.a_2 volumeControllerProvider) {
    this.module = module;
    this.volumeControllerProvider = volumeControllerProvider;
  }

  /**
   * Yields VolumeSyncRepository through the module's provideAudioVolumeManager with an
   * AndroidVolumeController; a null result throws NullPointerException.
   */
  public static VolumeSyncRepository provideVolumeSyncRepository(ServicesModule instance,
      AndroidVolumeController volumeController) {
    return Preconditions.checkNotNullFromProvides(instance.provideAudioVolumeManager(volumeController));
  }

  public static VolumeSyncRepositoryFactory create(ServicesModule module,
      In.a_2 volumeControllerProvider) {
    return new VolumeSyncRepositoryFactory(module, volumeControllerProvider);
  }

  @Override
  public VolumeSyncRepository get() {
    // volumeControllerProvider is read on every call and must supply an AndroidVolumeController,
    // or the cast throws ClassCastException.
    return provideVolumeSyncRepository(module, (AndroidVolumeController) volumeControllerProvider.get());
  }
}

/*
 * Supplies AudioVolume to the graph. get() reads volumeControllerProvider, casts the value to
 * AndroidVolumeController and passes it, with the stored ServicesModule, to the static helper. No
 * instance is kept, so each get() makes a new module call.
 */
package app.di3;

import app.player3.AndroidVolumeController;
import app.player3.AudioVolume;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VolumeSyncRepositoryFactory implements Factory<AudioVolume> {
  private final ServicesModule module;

  private final In.a_2 volumeControllerProvider;

  public VolumeSyncRepositoryFactory(ServicesModule module,
      In.a_2 volumeControllerProvider) {
    this.module = module;
    this.volumeControllerProvider = volumeControllerProvider;
  }

  /**
   * Yields AudioVolume through the module's provideAudioVolumeManager with an
   * AndroidVolumeController; a null result throws NullPointerException.
   */
  public static AudioVolume provideVolumeSyncRepository(ServicesModule instance,
      AndroidVolumeController volumeController) {
    return Preconditions.checkNotNullFromProvides(instance.provideAudioVolumeManager(volumeController));
  }

  public static VolumeSyncRepositoryFactory create(ServicesModule module,
      In.a_2 volumeControllerProvider) {
    return new VolumeSyncRepositoryFactory(module, volumeControllerProvider);
  }

  @Override
  public AudioVolume get() {
    // ClassCastException is thrown here if the handle yields something other than an
    // AndroidVolumeController, before the module is reached.
    return provideVolumeSyncRepository(module, (AndroidVolumeController) volumeControllerProvider.get());
  }
}

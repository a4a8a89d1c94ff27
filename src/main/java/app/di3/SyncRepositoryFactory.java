/*
 * Supplies AudioFader. get() casts the value from syncRequestProvider to VolumeFader, and the
 * static helper passes it to ServicesModule.provideAudioFader, throwing NullPointerException on a
 * null result.
 */
package app.di3;

import app.player3.AudioFader;
import app.player3.VolumeFader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SyncRepositoryFactory implements Factory<AudioFader> {
  private final ServicesModule module;

  private final In.a_2 syncRequestProvider;

  public SyncRepositoryFactory(ServicesModule module,
      In.a_2 syncRequestProvider) {
    this.module = module;
    this.syncRequestProvider = syncRequestProvider;
  }

  /**
   * The parameter syncRequestProvider holds the VolumeFader value itself, not the handle stored in
   * the field of the same name.
   */
  public static AudioFader provideSyncRepository(ServicesModule instance,
      VolumeFader syncRequestProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideAudioFader(syncRequestProvider));
  }

  public static SyncRepositoryFactory create(ServicesModule module,
      In.a_2 syncRequestProvider) {
    return new SyncRepositoryFactory(module, syncRequestProvider);
  }

  @Override
  public AudioFader get() {
    return provideSyncRepository(module, (VolumeFader) syncRequestProvider.get());
  }
}

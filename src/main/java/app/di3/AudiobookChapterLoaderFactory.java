/*
 * Dagger factory for an AudiobookChapterLoader that needs no dependencies: get() calls the held
 * ServicesModule's provideAudiobookChapterLoader each time and fails on a null result.
 */
package app.di3;

import app.player3.AudiobookChapterLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AudiobookChapterLoaderFactory implements Factory<AudiobookChapterLoader> {
  private final ServicesModule module;

  public AudiobookChapterLoaderFactory(ServicesModule module) {
    this.module = module;
  }

  /**
   * Throws if the module method returns null rather than handing null on.
   */
  public static AudiobookChapterLoader provideAudiobookChapterLoader(ServicesModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAudiobookChapterLoader());
  }

  public static AudiobookChapterLoaderFactory create(ServicesModule module) {
    return new AudiobookChapterLoaderFactory(module);
  }

  @Override
  public AudiobookChapterLoader get() {
    return provideAudiobookChapterLoader(module);
  }
}

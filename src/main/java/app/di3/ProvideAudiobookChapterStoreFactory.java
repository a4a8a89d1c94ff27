/*
 * Exposes an AudiobookChapterRepository as an AudiobookChapterStore. get() fetches the repository
 * from its a_2, and BindingModule.bindAudiobookChapterStore returns that same object, so the store
 * that callers receive is the repository instance itself.
 */
package app.di3;

import app.audiobook.AudiobookChapterStore;
import app.audiobook.AudiobookChapterRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import In.a_2;

public final class ProvideAudiobookChapterStoreFactory implements Factory<AudiobookChapterStore> {
  private final BindingModule module;

  private final a_2<AudiobookChapterRepository> dependencyProvider;

  public ProvideAudiobookChapterStoreFactory(BindingModule module,
      a_2<AudiobookChapterRepository> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  /**
   * Because the bind method returns its argument, this null check only fails when the a_2 handed
   * back null.
   */
  public static AudiobookChapterStore provideAudiobookChapterStore(BindingModule instance,
      AudiobookChapterRepository dependency) {
    return Preconditions.checkNotNullFromProvides(instance.bindAudiobookChapterStore(dependency));
  }

  public static ProvideAudiobookChapterStoreFactory create(BindingModule module,
      a_2<AudiobookChapterRepository> dependencyProvider) {
    return new ProvideAudiobookChapterStoreFactory(module, dependencyProvider);
  }

  @Override
  public AudiobookChapterStore get() {
    return provideAudiobookChapterStore(module, dependencyProvider.get());
  }
}

/*
 * Exposes an AudiobookChapterCleaner as a ChapterListener by passing it through
 * BindingModule.bindChapterListener, which returns it unchanged. The static helper rejects null,
 * and get() feeds it a cleaner fetched on each call.
 */
package app.di3;

import app.audiobook.AudiobookChapterCleaner;
import app.audiobook.ChapterListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import In.a_2;

public final class ProvideChapterListenerFactory implements Factory<ChapterListener> {
  private final BindingModule module;

  private final a_2<AudiobookChapterCleaner> dependencyProvider;

  public ProvideChapterListenerFactory(BindingModule module,
      a_2<AudiobookChapterCleaner> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  public static ProvideChapterListenerFactory create(BindingModule module,
      a_2<AudiobookChapterCleaner> dependencyProvider) {
    return new ProvideChapterListenerFactory(module, dependencyProvider);
  }

  /**
   * For example, a null cleaner from the a_2 reaches checkNotNullFromProvides unchanged and
   * becomes a NullPointerException, so no listener is produced.
   */
  public static ChapterListener provideChapterListener(BindingModule instance,
      AudiobookChapterCleaner dependency) {
    return Preconditions.checkNotNullFromProvides(instance.bindChapterListener(dependency));
  }

  @Override
  public ChapterListener get() {
    return provideChapterListener(module, dependencyProvider.get());
  }
}

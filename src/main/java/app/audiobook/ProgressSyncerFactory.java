/*
 * Dagger factory that yields an AudiobookChapterCleaner. On each get() it takes a LibraryDao from
 * storeProvider and a CoroutineContext from dependencyProvider, casts both, and calls the static
 * provideProgressSyncer, which constructs a new cleaner every time.
 */
package app.audiobook;

import app.data.dao.LibraryDao;

import dagger.internal.Factory;

import kotlin.coroutines.CoroutineContext;

public final class ProgressSyncerFactory implements Factory<AudiobookChapterCleaner> {
  private final In.a_2 storeProvider;

  private final In.a_2 dependencyProvider;

  public ProgressSyncerFactory(In.a_2 storeProvider,
                                         In.a_2 dependencyProvider) {
    this.storeProvider = storeProvider;
    this.dependencyProvider = dependencyProvider;
  }

  public static ProgressSyncerFactory create(In.a_2 storeProvider,
                                                       In.a_2 dependencyProvider) {
    return new ProgressSyncerFactory(storeProvider, dependencyProvider);
  }

  public static AudiobookChapterCleaner provideProgressSyncer(LibraryDao store,
                                                                               CoroutineContext backgroundWorker) {
    return new AudiobookChapterCleaner(store, backgroundWorker);
  }

  @Override
  public AudiobookChapterCleaner get() {
    // The unchecked casts fail with ClassCastException if either In.a_2 provider returns an object
    // of another type.
    return provideProgressSyncer((LibraryDao) storeProvider.get(), (CoroutineContext) dependencyProvider.get());
  }
}

/*
 * Dagger factory that builds an AudiobookChapterRepository from a LibraryDao and a
 * CoroutineContext. get() pulls both values from the two In.a_2 providers, casts them and passes
 * them to the static provideChapterSyncer. That method constructs a new repository on every call,
 * so nothing is cached here.
 */
package app.audiobook;

import app.data.dao.LibraryDao;

import dagger.internal.Factory;

import kotlin.coroutines.CoroutineContext;

public final class ChapterSyncerFactory implements Factory<AudiobookChapterRepository> {
  private final In.a_2 storeProvider;

  private final In.a_2 dependencyProvider;

  public ChapterSyncerFactory(In.a_2 storeProvider,
                              In.a_2 dependencyProvider) {
    this.storeProvider = storeProvider;
    this.dependencyProvider = dependencyProvider;
  }

  public static ChapterSyncerFactory create(In.a_2 storeProvider,
                                            In.a_2 dependencyProvider) {
    return new ChapterSyncerFactory(storeProvider, dependencyProvider);
  }

  public static AudiobookChapterRepository provideChapterSyncer(LibraryDao store,
                                                                CoroutineContext backgroundWorker) {
    return new AudiobookChapterRepository(store, backgroundWorker);
  }

  @Override
  public AudiobookChapterRepository get() {
    // The casts rely on storeProvider yielding a LibraryDao and dependencyProvider a
    // CoroutineContext; passing the providers in the other order throws ClassCastException.
    return provideChapterSyncer((LibraryDao) storeProvider.get(), (CoroutineContext) dependencyProvider.get());
  }
}

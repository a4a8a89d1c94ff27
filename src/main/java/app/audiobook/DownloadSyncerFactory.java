/*
 * Dagger factory whose get() produces a DatabaseRunner. It reads a LibraryDao and a
 * CoroutineContext from its two In.a_2 providers and hands them to the static
 * provideDownloadSyncer, which builds a fresh runner on every call.
 */
package app.audiobook;

import app.data.dao.LibraryDao;

import dagger.internal.Factory;

import kotlin.coroutines.CoroutineContext;

public final class DownloadSyncerFactory implements Factory<DatabaseRunner> {
  private final In.a_2 storeProvider;

  private final In.a_2 dependencyProvider;

  public DownloadSyncerFactory(In.a_2 storeProvider,
                               In.a_2 dependencyProvider) {
    this.storeProvider = storeProvider;
    this.dependencyProvider = dependencyProvider;
  }

  public static DownloadSyncerFactory create(In.a_2 storeProvider,
                                             In.a_2 dependencyProvider) {
    return new DownloadSyncerFactory(storeProvider, dependencyProvider);
  }

  public static DatabaseRunner provideDownloadSyncer(LibraryDao store,
                                                     CoroutineContext backgroundWorker) {
    return new DatabaseRunner(store, backgroundWorker);
  }

  @Override
  public DatabaseRunner get() {
    // Provider order matters: the first must supply a LibraryDao and the second a
    // CoroutineContext, or the casts throw ClassCastException.
    return provideDownloadSyncer((LibraryDao) storeProvider.get(), (CoroutineContext) dependencyProvider.get());
  }
}

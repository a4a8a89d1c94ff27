/*
 * Dagger factory that builds ReviewRepository objects from a library DAO, the API service, an I/O
 * coroutine context, a sync listener and a logger. The constructor and create() only capture the
 * five providers. get() resolves them in that order and passes the results to newInstance, which
 * invokes the ReviewRepository constructor. Each get() therefore yields a new repository, while
 * any sharing of the underlying dependencies rests on what the providers return.
 */
package annotation.repository;

import app.api.ApiService;
import app.data.dao.LibraryDao;
import app.download.offline.SyncListener;
import logging.Logger2;

import inject.Provider;

import dagger.internal.Factory;

import kotlin.coroutines.CoroutineContext;

public final class SyncWorkerFactory implements Factory<ReviewRepository> {
  private final Provider<app.data.dao.LibraryDao> libraryDaoProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<CoroutineContext> ioContextProvider;

  private final Provider<SyncListener> syncListenerProvider;

  private final Provider<Logger2> logInterfaceProvider;

  public SyncWorkerFactory(
      Provider<LibraryDao> libraryDaoProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<CoroutineContext> ioContextProvider,
      Provider<SyncListener> syncListenerProvider,
      Provider<Logger2> logInterfaceProvider) {
    this.libraryDaoProvider = libraryDaoProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.ioContextProvider = ioContextProvider;
    this.syncListenerProvider = syncListenerProvider;
    this.logInterfaceProvider = logInterfaceProvider;
  }

  @Override
  public ReviewRepository get() {
    // A failure in any provider propagates out of get(), and no repository is created.
    return newInstance(
        libraryDaoProvider.get(),
        apiServiceProvider.get(),
        ioContextProvider.get(),
        syncListenerProvider.get(),
        logInterfaceProvider.get());
  }

  /**
   * Returns a new factory over the given providers; calling it twice gives two independent
   * factories.
   */
  public static SyncWorkerFactory create(
      Provider<LibraryDao> libraryDaoProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<CoroutineContext> ioContextProvider,
      Provider<SyncListener> syncListenerProvider,
      Provider<Logger2> logInterfaceProvider) {
    return new SyncWorkerFactory(
        libraryDaoProvider,
        apiServiceProvider,
        ioContextProvider,
        syncListenerProvider,
        logInterfaceProvider);
  }

  public static ReviewRepository newInstance(LibraryDao libraryDao, ApiService apiService,
      CoroutineContext ioContext, SyncListener syncListener, Logger2 logInterface) {
    // The sync listener is passed before the logger, matching the ReviewRepository constructor's
    // parameter order.
    return new ReviewRepository(libraryDao, apiService, ioContext, syncListener, logInterface);
  }
}

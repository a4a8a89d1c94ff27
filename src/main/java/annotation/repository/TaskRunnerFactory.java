/*
 * Dagger factory supplying AnnotationRepository instances. It holds providers for a library DAO,
 * the API service, an I/O coroutine context, a sync listener and a logger, and resolves them only
 * when get() is called. get() forwards the five values to newInstance, which calls the
 * AnnotationRepository constructor, so each get() produces a fresh repository. The dependency list
 * and order are the same as in the CollectionSync and ReviewRepository factories in this package.
 */
package annotation.repository;

import app.api.ApiService;
import app.data.dao.LibraryDao;
import app.download.offline.SyncListener;
import logging.Logger2;

import inject.Provider;

import dagger.internal.Factory;

import kotlin.coroutines.CoroutineContext;

public final class TaskRunnerFactory implements Factory<AnnotationRepository> {
  private final Provider<app.data.dao.LibraryDao> libraryDaoProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<CoroutineContext> ioContextProvider;

  private final Provider<SyncListener> syncListenerProvider;

  private final Provider<Logger2> logInterfaceProvider;

  public TaskRunnerFactory(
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
  public AnnotationRepository get() {
    // Providers are asked in the constructor's parameter order, for one value each per call.
    return newInstance(
        libraryDaoProvider.get(),
        apiServiceProvider.get(),
        ioContextProvider.get(),
        syncListenerProvider.get(),
        logInterfaceProvider.get());
  }

  /**
   * Mirrors the constructor without resolving anything.
   */
  public static TaskRunnerFactory create(
      Provider<LibraryDao> libraryDaoProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<CoroutineContext> ioContextProvider,
      Provider<SyncListener> syncListenerProvider,
      Provider<Logger2> logInterfaceProvider) {
    return new TaskRunnerFactory(
        libraryDaoProvider,
        apiServiceProvider,
        ioContextProvider,
        syncListenerProvider,
        logInterfaceProvider);
  }

  /**
   * Usable without any providers, to build an AnnotationRepository from dependencies that have
   * already been created.
   */
  public static AnnotationRepository newInstance(
      LibraryDao libraryDao,
      ApiService apiService,
      CoroutineContext ioContext,
      SyncListener syncListener,
      Logger2 logInterface) {
    return new AnnotationRepository(
        libraryDao, apiService, ioContext, syncListener, logInterface);
  }
}

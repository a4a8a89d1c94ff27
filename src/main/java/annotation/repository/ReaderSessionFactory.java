/*
 * Dagger factory for NotificationGateway, built from a library DAO, the API service, an I/O
 * coroutine context and a logger. The providers are held untouched until get(), which resolves all
 * four and forwards the values to newInstance. Since newInstance calls new, repeated get() calls
 * return separate gateways. Unlike the other factories in this package, it takes no sync listener.
 */
package annotation.repository;

import app.api.ApiService;
import app.data.dao.LibraryDao;
import logging.Logger2;

import inject.Provider;

import dagger.internal.Factory;

import kotlin.coroutines.CoroutineContext;

public final class ReaderSessionFactory implements Factory<NotificationGateway> {
  private final Provider<app.data.dao.LibraryDao> libraryDaoProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<CoroutineContext> ioContextProvider;

  private final Provider<Logger2> logInterfaceProvider;

  public ReaderSessionFactory(
      Provider<LibraryDao> libraryDaoProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<CoroutineContext> ioContextProvider,
      Provider<Logger2> logInterfaceProvider) {
    this.libraryDaoProvider = libraryDaoProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.ioContextProvider = ioContextProvider;
    this.logInterfaceProvider = logInterfaceProvider;
  }

  @Override
  public NotificationGateway get() {
    // Each call resolves all four providers afresh.
    return newInstance(
        libraryDaoProvider.get(),
        apiServiceProvider.get(),
        ioContextProvider.get(),
        logInterfaceProvider.get());
  }

  public static ReaderSessionFactory create(
      Provider<LibraryDao> libraryDaoProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<CoroutineContext> ioContextProvider,
      Provider<Logger2> logInterfaceProvider) {
    return new ReaderSessionFactory(
        libraryDaoProvider,
        apiServiceProvider,
        ioContextProvider,
        logInterfaceProvider);
  }

  /**
   * Constructs the gateway directly from resolved values, in the same order that get() uses.
   */
  public static NotificationGateway newInstance(LibraryDao libraryDao, ApiService apiService,
      CoroutineContext ioContext, Logger2 logInterface) {
    return new NotificationGateway(libraryDao, apiService, ioContext, logInterface);
  }
}

/*
 * Builds a QuaneBexRepoImpl for Dagger from six In.a_2 values kept in final fields. get() casts
 * each value to the type at its position and hands all six to newInstance, which calls the
 * QuaneBexRepoImpl constructor in the same order. create is a static wrapper for the constructor.
 */
package app.quanebex;

import app.api.ApiService;
import app.data.dao.LibraryDao;
import app.database.DocumentsDbAdapter;

import app.network.ApiConfig;

import dagger.internal.Factory;

import kotlin.coroutines.CoroutineContext;

import logging.Logger2;

/**
 * Dagger factory for QuaneBexRepoImpl. Each get() reads all six providers and builds a new
 * repository.
 */
public final class SyncRepositoryFactory implements Factory<QuaneBexRepoImpl> {
  private final In.a_2 accountProvider;

  private final In.a_2 daoProvider;

  private final In.a_2 apiProvider;

  private final In.a_2 contextProvider;

  private final In.a_2 syncProvider;

  private final In.a_2 queueProvider;

  public SyncRepositoryFactory(In.a_2 accountProvider,
      In.a_2 daoProvider, In.a_2 apiProvider,
      In.a_2 contextProvider, In.a_2 syncProvider,
      In.a_2 queueProvider) {
    this.accountProvider = accountProvider;
    this.daoProvider = daoProvider;
    this.apiProvider = apiProvider;
    this.contextProvider = contextProvider;
    this.syncProvider = syncProvider;
    this.queueProvider = queueProvider;
  }

  @Override
  public QuaneBexRepoImpl get() {
    // Field names do not match the cast types: accountProvider must give an app.api.ApiService,
    // apiProvider a DocumentsDbAdapter, syncProvider a Logger2 and queueProvider an ApiConfig. Any
    // mismatch surfaces as a ClassCastException at get(), not at construction.
    return newInstance((ApiService) accountProvider.get(), (LibraryDao) daoProvider.get(), (DocumentsDbAdapter) apiProvider.get(), (CoroutineContext) contextProvider.get(), (Logger2) syncProvider.get(), (ApiConfig) queueProvider.get());
  }

  public static SyncRepositoryFactory create(In.a_2 accountProvider,
      In.a_2 daoProvider, In.a_2 apiProvider,
      In.a_2 contextProvider, In.a_2 syncProvider,
      In.a_2 queueProvider) {
    return new SyncRepositoryFactory(accountProvider, daoProvider, apiProvider, contextProvider, syncProvider, queueProvider);
  }

  /**
   * audioDao is the LibraryDao; the order ApiService, LibraryDao, DocumentsDbAdapter,
   * CoroutineContext, Logger2, ApiConfig must match the constructor's.
   */
  public static QuaneBexRepoImpl newInstance(ApiService apiService, LibraryDao audioDao,
      DocumentsDbAdapter documentAdapter, CoroutineContext context, Logger2 logger,
      ApiConfig apiConfig) {
    return new QuaneBexRepoImpl(apiService, audioDao, documentAdapter, context, logger, apiConfig);
  }
}

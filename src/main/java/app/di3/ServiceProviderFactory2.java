/*
 * Keeps a BindingModule and three sources; each get() asks them for a logger, a library DAO and a
 * cloud review repository and passes all three to the static provideSyncService, which calls the
 * module.
 */
package app.di3;

import app.audiobook.ReviewStore;
import app.data.dao.LibraryDao;
import logging.Logger2;
import app.cloud.CloudReviewRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a ReviewStore built by BindingModule.provideReviewStore from a logger, a library DAO and
 * a cloud review repository.
 */
public final class ServiceProviderFactory2 implements Factory<ReviewStore> {
  private final BindingModule appModule;

  /**
   * Supplies the Logger2 passed first to provideReviewStore.
   */
  private final In.a_2<Logger2> dataProvider;

  /**
   * Supplies the LibraryDao passed second.
   */
  private final In.a_2<LibraryDao> configProvider;

  /**
   * Supplies the CloudReviewRepository passed third.
   */
  private final In.a_2<CloudReviewRepository> clientProvider;

  public ServiceProviderFactory2(BindingModule appModule, In.a_2<Logger2> dataProvider,
      In.a_2<LibraryDao> configProvider, In.a_2<CloudReviewRepository> clientProvider) {
    this.appModule = appModule;
    this.dataProvider = dataProvider;
    this.configProvider = configProvider;
    this.clientProvider = clientProvider;
  }

  public static ServiceProviderFactory2 create(BindingModule appModule,
      In.a_2<Logger2> dataProvider, In.a_2<LibraryDao> configProvider,
      In.a_2<CloudReviewRepository> clientProvider) {
    return new ServiceProviderFactory2(appModule, dataProvider, configProvider, clientProvider);
  }

  public static ReviewStore provideSyncService(BindingModule instance, Logger2 dataLayer,
      LibraryDao config, CloudReviewRepository client) {
    // checkNotNullFromProvides throws NullPointerException if provideReviewStore returns null, so a
    // ReviewStore from here is never null.
    return Preconditions.checkNotNullFromProvides(instance.provideReviewStore(dataLayer, config, client));
  }

  @Override
  public ReviewStore get() {
    // Java evaluates arguments left to right, so on each call the three sources are asked in the
    // order logger, DAO, repository.
    return provideSyncService(appModule, dataProvider.get(), configProvider.get(), clientProvider.get());
  }
}

/*
 * Dagger factory that builds a UserManager from thirteen providers. The providers are stored as
 * given and not called until get(), which pulls one value from each, casts it to the parameter
 * type UserManager needs and passes them in a fixed order to provideInstance. Because
 * provideInstance always calls the constructor, each get() yields a new UserManager; any sharing
 * of one instance has to come from how the factory is used.
 */
package app.injection2;

import android.accounts.AccountManager;
import android.app.Application;

import dagger.internal.Factory;

import inject.Provider;

import app.annotations2.AnnotationsResponseCache;
import app.annotations2.ItemStore;
import app.audiobook.ChapterListener;
import app.audiobook.ReviewStore;
import app.audiobook.SyncCallback;
import app.collections.CollectionRepository;
import app.data.dao.LibraryDao;
import app.redeem.PromoTrackingParams;

import billing.BillingRepository;

import com.solvirel.app.home.HomeContentTypeStore;

public final class DependencyFactory implements Factory {
  /**
   * The fields use the raw Provider type, so the compiler cannot check what each one supplies; a
   * provider bound to the wrong type only fails with a ClassCastException inside get().
   */
  private final Provider applicationProvider;
  private final Provider accountManagerProvider;
  /**
   * Supplies the UserManager.Auth0Client argument in get().
   */
  private final Provider curatorProvider;
  private final Provider libraryDaoProvider;
  private final Provider reviewStoreProvider;
  private final Provider syncCallbackProvider;
  private final Provider chapterListenerProvider;
  private final Provider collectionRepositoryProvider;
  private final Provider promoTrackingParamsProvider;
  /**
   * Supplies the HomeContentTypeStore argument in get().
   */
  private final Provider homeProvider;
  private final Provider annotationsResponseCacheProvider;
  private final Provider itemStoreProvider;
  private final Provider billingRepositoryProvider;

  /**
   * All thirteen parameters share the type Provider, so swapping two of them still compiles; the
   * position of each must match the cast it receives in get().
   */
  public DependencyFactory(Provider applicationProvider,
      Provider accountManagerProvider, Provider curatorProvider, Provider libraryDaoProvider,
      Provider reviewStoreProvider, Provider syncCallbackProvider, Provider chapterListenerProvider,
      Provider collectionRepositoryProvider, Provider promoTrackingParamsProvider, Provider homeProvider,
      Provider annotationsResponseCacheProvider, Provider itemStoreProvider, Provider billingRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.curatorProvider = curatorProvider;
    this.libraryDaoProvider = libraryDaoProvider;
    this.reviewStoreProvider = reviewStoreProvider;
    this.syncCallbackProvider = syncCallbackProvider;
    this.chapterListenerProvider = chapterListenerProvider;
    this.collectionRepositoryProvider = collectionRepositoryProvider;
    this.promoTrackingParamsProvider = promoTrackingParamsProvider;
    this.homeProvider = homeProvider;
    this.annotationsResponseCacheProvider = annotationsResponseCacheProvider;
    this.itemStoreProvider = itemStoreProvider;
    this.billingRepositoryProvider = billingRepositoryProvider;
  }

  /**
   * Static counterpart of the constructor with the same parameter order; it only creates the
   * factory and resolves nothing.
   */
  public static DependencyFactory create(Provider applicationProvider,
      Provider accountManagerProvider, Provider curatorProvider, Provider libraryDaoProvider,
      Provider reviewStoreProvider, Provider syncCallbackProvider, Provider chapterListenerProvider,
      Provider collectionRepositoryProvider, Provider promoTrackingParamsProvider, Provider homeProvider,
      Provider annotationsResponseCacheProvider, Provider itemStoreProvider, Provider billingRepositoryProvider) {
    return new DependencyFactory(applicationProvider, accountManagerProvider, curatorProvider, libraryDaoProvider, reviewStoreProvider, syncCallbackProvider, chapterListenerProvider, collectionRepositoryProvider, promoTrackingParamsProvider, homeProvider, annotationsResponseCacheProvider, itemStoreProvider, billingRepositoryProvider);
  }

  /**
   * Takes already-resolved values, so it can build a UserManager without any providers; arguments
   * are forwarded in the same order.
   */
  public static UserManager provideInstance(Application application, AccountManager accountManager,
      UserManager.Auth0Client auth0Client, LibraryDao libraryDao, ReviewStore reviewStore,
      SyncCallback syncCallback, ChapterListener chapterListener,
      CollectionRepository collectionRepository, PromoTrackingParams promoTrackingParams,
      HomeContentTypeStore homeContentTypeStore, AnnotationsResponseCache annotationsResponseCache,
      ItemStore itemStore, BillingRepository billingRepository) {
    return new UserManager(application,accountManager,auth0Client,libraryDao,reviewStore,syncCallback,chapterListener,collectionRepository,promoTrackingParams,homeContentTypeStore,annotationsResponseCache,itemStore,billingRepository);
  }

  @Override
  public UserManager get() {
    // Each provider is asked once per call, in declaration order, and its result is cast; a null
    // from a provider passes straight through to the UserManager constructor.
    return provideInstance((Application)applicationProvider
        .get(),(AccountManager)accountManagerProvider
        .get(),(UserManager.Auth0Client)curatorProvider
        .get(),(LibraryDao)libraryDaoProvider.get(),(ReviewStore)reviewStoreProvider.get(),(SyncCallback)syncCallbackProvider.get(),(ChapterListener)chapterListenerProvider.get(),(CollectionRepository)collectionRepositoryProvider.get(),(PromoTrackingParams)promoTrackingParamsProvider.get(),(HomeContentTypeStore)homeProvider.get(),(AnnotationsResponseCache)annotationsResponseCacheProvider.get(),(ItemStore)itemStoreProvider.get(),(BillingRepository)billingRepositoryProvider.get());
  }
}

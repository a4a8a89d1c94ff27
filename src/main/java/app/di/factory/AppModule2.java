/*
 * Every provide method is stateless, so its result depends only on its arguments.
 * provideLocalDataStore and provideSyncListener build a new object on each call, so sharing one
 * instance depends on how the graph scopes them. provideStringResolver and provideWazeState return
 * the same INSTANCE object every time. For each pass-through method, the argument's class must
 * implement the return type, or the method would not compile.
 */
package app.di.factory;

import account.AccountRepository;
import analytics.PlaybackAnalyticsLogger;
import android.app.Application;
import api.ids.IdSource;
import app.network.api.ApiConfig;
import app.account2.UserAccountRepository;
import app.audio.credit.PlaybackTraceLogger;
import app.data.provider.DataSourceProvider;
import app.di5.RepositoryBundle;
import app.download.offline.SyncListener;
import app.experimentation.ExperimentEventLogger;
import app.factory.LoggerAdapter;
import app.factory.promo.NotificationPermissionChecker;
import app.installcheck.PackageInstallChecker;
import app.library.sync.DocumentSyncRepository;
import app.network.status.NetworkStatusRepository;
import app.permissions.RuntimePermissionProvider;
import app.preferences.WazeState;
import app.prilarix.PrilaRixRepo;
import app.provider.ExperimentsImpl;
import app.roomstore.LocalDataStore;
import app.search.webview.SearchWebViewDelegate;
import app.settings.SharedPrefsRepository;
import app.share.image.ShareImageRepository;
import app.sync.jobs.SyncWorkJobCreator;
import app.sync2.EntitlementsOfflineCacheAdapter;
import app.talsano.TalsanoEventTracker;
import app.theme.ThemeConfigAdapter;
import app.webauth.WebViewAuthAdapter;
import callbacks.ErrorCallback;
import com.google.gson.Gson;
import com.solvirel.data.sharedPref.impl.SharedPrefDataRepositoryImpl;
import datasource.RemoteStringSource;
import app.provider.DependencyProvider;
import device.brightness.ScreenBrightnessReader;
import app.entitlements.EntitlementsStore;
import factories.FactoryRegistry;
import follow.FollowStore;
import following.FollowRepository;
import app.experiments.ExperimentGateway;
import app.device.PackageChecker;
import library.SyncScheduler;
import logging.Logger2;
import app.notifications.NotificationStatusProvider;
import analytics.ViewTracker;
import store.contracts.AsyncDataSource;
import store.contracts.ItemListStore;
import themeconfig.ThemeConfig;
import auth.thirdparty.ThirdPartyAuthRepository;
import util.constants.StringResolver;
import webview.SearchWebViewState;

/**
 * Bindings of the app's services to the interfaces their users ask for. Most methods hand back
 * their argument typed as the interface; the rest build a new object or pass on a shared one.
 */
public class AppModule2 {
  /**
   * Consumers of AccountRepository get the UserAccountRepository itself, not a copy.
   */
  public AccountRepository provideAccountRepository(UserAccountRepository userAccountRepository) {
    return userAccountRepository;
  }

  /**
   * NetworkStatusRepository must implement ApiConfig for this return to compile.
   */
  public ApiConfig provideApiConfig(NetworkStatusRepository networkStatusRepository) {
    return networkStatusRepository;
  }

  public AsyncDataSource provideAsyncDataSource(SearchWebViewDelegate searchWebViewDelegate) {
    return searchWebViewDelegate;
  }

  /**
   * The permission provider serves as the DataSourceProvider.
   */
  public DataSourceProvider provideDataSourceProvider(RuntimePermissionProvider permissionProvider) {
    return permissionProvider;
  }

  public DependencyProvider provideDependencyProvider(RepositoryBundle repositoryBundle) {
    return repositoryBundle;
  }

  public DocumentSyncRepository provideDocumentSyncRepository(PrilaRixRepo prilaRixRepo) {
    return prilaRixRepo;
  }

  public EntitlementsStore provideEntitlementsStore(EntitlementsOfflineCacheAdapter entitlementsOfflineCacheAdapter) {
    return entitlementsOfflineCacheAdapter;
  }

  /**
   * Errors reported through ErrorCallback go to the TalsanoEventTracker.
   */
  public ErrorCallback provideErrorCallback(TalsanoEventTracker talsanoEventTracker) {
    return talsanoEventTracker;
  }

  public ExperimentGateway provideExperimentGateway(ExperimentsImpl experimentsImpl) {
    return experimentsImpl;
  }

  public FollowRepository provideFollowRepository(FollowStore followStore) {
    return followStore;
  }

  /**
   * ScreenBrightnessReader must implement IdSource for this to compile.
   */
  public IdSource provideIdSource(ScreenBrightnessReader screenBrightnessReader) {
    return screenBrightnessReader;
  }

  /**
   * Supplies PackageChecker under this method name; PackageInstallChecker is the implementation.
   */
  public PackageChecker provideInstallRepository(PackageInstallChecker packageInstallChecker) {
    return packageInstallChecker;
  }

  /**
   * The same SearchWebViewState object is handed out as the ItemListStore.
   */
  public ItemListStore provideItemListStore(SearchWebViewState searchWebViewState) {
    return searchWebViewState;
  }

  /**
   * Builds a new LocalDataStore on each call; its Logger2 is whatever the graph resolves, which
   * provideLogger can supply.
   */
  public LocalDataStore provideLocalDataStore(Application application, Logger2 logger) {
    return new LocalDataStore(application, logger);
  }

  /**
   * LoggerAdapter is the one Logger2 this module provides, and provideLocalDataStore and
   * provideSyncListener both take a Logger2.
   */
  public Logger2 provideLogger(LoggerAdapter loggerAdapter) {
    return loggerAdapter;
  }

  public PlaybackAnalyticsLogger providePlaybackAnalyticsLogger(PlaybackTraceLogger playbackTraceLogger) {
    return playbackTraceLogger;
  }

  /**
   * Supplies NotificationStatusProvider under this method name, from the notification permission
   * checker.
   */
  public NotificationStatusProvider providePromoProvider(NotificationPermissionChecker notificationPermissionChecker) {
    return notificationPermissionChecker;
  }

  public RemoteStringSource provideRemoteStringSource(ShareImageRepository shareImageRepository) {
    return shareImageRepository;
  }

  /**
   * Supplies ViewTracker under this method name, from the experiment event logger.
   */
  public ViewTracker provideReviewStore(ExperimentEventLogger experimentEventLogger) {
    return experimentEventLogger;
  }

  public SharedPrefsRepository provideSharedPrefsRepository(SharedPrefDataRepositoryImpl sharedPrefDataRepositoryImpl) {
    return sharedPrefDataRepositoryImpl;
  }

  /**
   * Returns the shared StringResolver object, the same one on every call.
   */
  public StringResolver provideStringResolver() {
    return StringResolver.INSTANCE;
  }

  /**
   * Each call builds a new SyncWorkJobCreator from the application, Gson and logger, typed as
   * SyncListener.
   */
  public SyncListener provideSyncListener(Application application, Gson gson, Logger2 logger) {
    return new SyncWorkJobCreator(application, gson, logger);
  }

  /**
   * FactoryRegistry must implement SyncScheduler for this return to compile.
   */
  public SyncScheduler provideSyncScheduler(FactoryRegistry factoryRegistry) {
    return factoryRegistry;
  }

  /**
   * Supplies ThemeConfig under this method name, from ThemeConfigAdapter.
   */
  public ThemeConfig provideThemeStore(ThemeConfigAdapter themeConfigAdapter) {
    return themeConfigAdapter;
  }

  /**
   * Third-party auth requests are served by the web view auth adapter.
   */
  public ThirdPartyAuthRepository provideThirdPartyAuth(WebViewAuthAdapter webViewAuthAdapter) {
    return webViewAuthAdapter;
  }

  /**
   * Returns the shared WazeState object, the same one on every call.
   */
  public WazeState provideWazeState() {
    return WazeState.INSTANCE;
  }
}

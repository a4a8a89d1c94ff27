/*
 * Dagger factory for EpubViewerRepository, built from ten providers. The constructor and create
 * only store the providers; nothing is resolved until get(), which pulls one value from each
 * provider and hands them to provideService, which calls the repository constructor. Each get()
 * therefore builds a new repository, while the dependencies it receives may be shared if their
 * providers return shared instances.
 */
package app.cache.content;

import com.google.gson.Gson;

import dagger.internal.Factory;

import app.config.ApiServiceProvider;
import analytics.CompositeAnalyticsTracker;
import app.injection.Provider;
import app.library.sync.DocumentStore;
import logging.Logger2;
import app.reader.epub.EpubViewerApi;
import app.reader.theme.ThemeManager2;
import app.reader2.ReaderBridge;
import app.settings.SharedPrefsRepository;
import api.ids.IdSource;

/**
 * One provider per repository constructor argument, kept in the same order as the parameters of
 * the constructor, create and provideService; adding a dependency means updating all of them in
 * step.
 */
public final class ServiceProviderFactory implements Factory<EpubViewerRepository> {
  private final Provider<EpubViewerApi> epubViewerApiProvider;
  private final Provider<DocumentStore> documentStoreProvider;
  private final Provider<ReaderBridge> readerBridgeProvider;
  private final Provider<ApiServiceProvider> apiServiceProviderSource;
  private final Provider<SharedPrefsRepository> sharedPrefsRepoProvider;
  private final Provider<IdSource> idSourceProvider;
  private final Provider<Logger2> loggerProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<ThemeManager2> themeManagerProvider;
  private final Provider<CompositeAnalyticsTracker> analyticsTrackerProvider;

  public ServiceProviderFactory(Provider<EpubViewerApi> epubViewerApiProvider, Provider<DocumentStore> documentStoreProvider, Provider<ReaderBridge> readerBridgeProvider, Provider<ApiServiceProvider> apiServiceProviderSource, Provider<SharedPrefsRepository> sharedPrefsRepoProvider, Provider<IdSource> idSourceProvider, Provider<Logger2> loggerProvider, Provider<Gson> gsonProvider, Provider<ThemeManager2> themeManagerProvider, Provider<CompositeAnalyticsTracker> analyticsTrackerProvider) {
    this.epubViewerApiProvider = epubViewerApiProvider;
    this.documentStoreProvider = documentStoreProvider;
    this.readerBridgeProvider = readerBridgeProvider;
    this.apiServiceProviderSource = apiServiceProviderSource;
    this.sharedPrefsRepoProvider = sharedPrefsRepoProvider;
    this.idSourceProvider = idSourceProvider;
    this.loggerProvider = loggerProvider;
    this.gsonProvider = gsonProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  /**
   * Static equivalent of the constructor, taking the same ten providers in the same order.
   */
  public static ServiceProviderFactory create(Provider<EpubViewerApi> epubViewerApiProvider, Provider<DocumentStore> documentStoreProvider, Provider<ReaderBridge> readerBridgeProvider, Provider<ApiServiceProvider> apiServiceProviderSource, Provider<SharedPrefsRepository> sharedPrefsRepoProvider, Provider<IdSource> idSourceProvider, Provider<Logger2> loggerProvider, Provider<Gson> gsonProvider, Provider<ThemeManager2> themeManagerProvider, Provider<CompositeAnalyticsTracker> analyticsTrackerProvider) {
    return new ServiceProviderFactory(epubViewerApiProvider, documentStoreProvider, readerBridgeProvider, apiServiceProviderSource, sharedPrefsRepoProvider, idSourceProvider, loggerProvider, gsonProvider, themeManagerProvider, analyticsTrackerProvider);
  }

  /**
   * Usable without providers when the caller already has the instances; arguments pass through by
   * position, so their order must match the EpubViewerRepository constructor.
   */
  public static EpubViewerRepository provideService(EpubViewerApi epubViewerApi, DocumentStore documentStore, ReaderBridge readerBridge, ApiServiceProvider apiServiceProvider, SharedPrefsRepository sharedPrefsRepo, IdSource idSource, Logger2 logger2, Gson gson, ThemeManager2 themeManager2, CompositeAnalyticsTracker analyticsTracker) {
    return new EpubViewerRepository(epubViewerApi, documentStore, readerBridge, apiServiceProvider, sharedPrefsRepo, idSource, logger2, gson, themeManager2, analyticsTracker);
  }

  @Override
  public EpubViewerRepository get() {
    // Providers are called left to right on every get(), so each call resolves all ten
    // dependencies again.
    return provideService(epubViewerApiProvider.get(), documentStoreProvider.get(), readerBridgeProvider.get(), apiServiceProviderSource.get(), sharedPrefsRepoProvider.get(), idSourceProvider.get(), loggerProvider.get(), gsonProvider.get(), themeManagerProvider.get(), analyticsTrackerProvider.get());
  }
}

/*
 * Dagger factory producing ProgressRepository objects from seven providers: the document API, the
 * API service, an I/O coroutine context, a composite analytics tracker, an EPUB viewer controller,
 * a logger and a sync listener. The constructor and create() only store the providers. Each get()
 * resolves all seven in field order and hands them to newInstance, which calls the
 * ProgressRepository constructor. Every call therefore returns a new repository, wired to whatever
 * instances the providers supply at that moment.
 */
package annotation.repository;

import analytics.CompositeAnalyticsTracker;
import app.api.ApiService;
import app.data.dao.DocumentApi;
import app.download.offline.SyncListener;
import com.solvirel.external.epubviewer.impl.EpubViewerController;
import logging.Logger2;

import inject.Provider;

import dagger.internal.Factory;

import kotlin.coroutines.CoroutineContext;

public final class EpubViewerPresenterFactory implements Factory<ProgressRepository> {
  private final Provider<app.data.dao.DocumentApi> documentApiProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<CoroutineContext> ioContextProvider;

  private final Provider<CompositeAnalyticsTracker> analyticsTrackerProvider;

  private final Provider<EpubViewerController> controllerProvider;

  private final Provider<Logger2> logInterfaceProvider;

  private final Provider<SyncListener> syncListenerProvider;

  public EpubViewerPresenterFactory(
      Provider<DocumentApi> documentApiProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<CoroutineContext> ioContextProvider,
      Provider<CompositeAnalyticsTracker> analyticsTrackerProvider,
      Provider<EpubViewerController> controllerProvider,
      Provider<Logger2> logInterfaceProvider,
      Provider<SyncListener> syncListenerProvider) {
    this.documentApiProvider = documentApiProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.ioContextProvider = ioContextProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.controllerProvider = controllerProvider;
    this.logInterfaceProvider = logInterfaceProvider;
    this.syncListenerProvider = syncListenerProvider;
  }

  @Override
  public ProgressRepository get() {
    // The argument order matches newInstance, where the logger comes before the sync listener. The
    // CollectionSync, ReviewRepository and AnnotationRepository factories in this package pass the
    // sync listener before the logger instead.
    return newInstance(
        documentApiProvider.get(),
        apiServiceProvider.get(),
        ioContextProvider.get(),
        analyticsTrackerProvider.get(),
        controllerProvider.get(),
        logInterfaceProvider.get(),
        syncListenerProvider.get());
  }

  /**
   * Static alternative to the constructor that also defers every provider call until get().
   */
  public static EpubViewerPresenterFactory create(
      Provider<DocumentApi> documentApiProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<CoroutineContext> ioContextProvider,
      Provider<CompositeAnalyticsTracker> analyticsTrackerProvider,
      Provider<EpubViewerController> controllerProvider,
      Provider<Logger2> logInterfaceProvider,
      Provider<SyncListener> syncListenerProvider) {
    return new EpubViewerPresenterFactory(
        documentApiProvider,
        apiServiceProvider,
        ioContextProvider,
        analyticsTrackerProvider,
        controllerProvider,
        logInterfaceProvider,
        syncListenerProvider);
  }

  public static ProgressRepository newInstance(DocumentApi documentApi, ApiService apiService,
      CoroutineContext ioContext, CompositeAnalyticsTracker analyticsTracker,
      EpubViewerController controller, Logger2 logInterface, SyncListener syncListener) {
    // The one place where ProgressRepository is constructed, shared by get() and by any caller
    // that already has resolved dependencies.
    return new ProgressRepository(documentApi, apiService, ioContext, analyticsTracker, controller, logInterface, syncListener);
  }
}

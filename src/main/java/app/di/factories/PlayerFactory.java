/*
 * Dagger factory that builds a DocumentRepository from fourteen dependencies. Each dependency sits
 * behind its own Provider, stored in constructor order; get reads every provider once, in that
 * same order, and passes the values to newInstance, which calls the repository constructor.
 * Nothing is cached, so each get makes fresh provider lookups and returns a new repository. Match
 * fields to types by their declarations rather than their names, for example contextProvider holds
 * Provider<DocumentApi>.
 */
package app.di.factories;

import android.app.Application;

import app.data.dao.DocumentApi;
import app.data.dao.LibraryDao;
import app.api.ApiService;
import app.download.offline.SyncListener;
import library.ChapterLoader;
import app.lanrirex.PdfDocumentRepository;
import app.settings.SharedPrefsRepository;

import dagger.internal.Factory;

import app.library.sync.EpubDataFlowBridge;

import drm2.DrmManager;

import app.cloud.CloudReviewRepository;

import inject.Provider;

import kotlin.coroutines.CoroutineContext;

import logging.Logger2;

public final class PlayerFactory implements Factory<DocumentRepository> {

    /**
     * Supplies the first newInstance argument; the remaining fields follow in the same order as
     * the newInstance parameters.
     */
    private final Provider<DocumentApi> contextProvider;
    private final Provider<LibraryDao> sourceProvider;
    private final Provider<ApiService> settingsProvider;
    private final Provider<CloudReviewRepository> trackerProvider;
    private final Provider<DrmManager> appProvider;
    private final Provider<ChapterLoader> storageProvider;
    private final Provider<EpubDataFlowBridge> clockProvider;
    private final Provider<PdfDocumentRepository> queueProvider;
    private final Provider<SharedPrefsRepository> policyProvider;
    private final Provider<Logger2> schedulerProvider;
    private final Provider<SyncListener> dispatcherProvider;
    private final Provider<CoroutineContext> coroutineProvider;
    private final Provider<Application> applicationProvider;
    /**
     * Its Boolean is auto-unboxed into the final boolean argument in get, so a null value there
     * would throw NullPointerException.
     */
    private final Provider<Boolean> flagProvider;

    /**
     * Assignment is positional, provider to contextProvider through provider14 to flagProvider;
     * the generic types stop a mismatched pairing from compiling.
     */
    public PlayerFactory(Provider<DocumentApi> provider, Provider<LibraryDao> provider2, Provider<ApiService> provider3, Provider<CloudReviewRepository> provider4, Provider<DrmManager> provider5, Provider<ChapterLoader> provider6, Provider<EpubDataFlowBridge> provider7, Provider<PdfDocumentRepository> provider8, Provider<SharedPrefsRepository> provider9, Provider<Logger2> provider10, Provider<SyncListener> provider11, Provider<CoroutineContext> provider12, Provider<Application> provider13, Provider<Boolean> provider14) {
        this.contextProvider = provider;
        this.sourceProvider = provider2;
        this.settingsProvider = provider3;
        this.trackerProvider = provider4;
        this.appProvider = provider5;
        this.storageProvider = provider6;
        this.clockProvider = provider7;
        this.queueProvider = provider8;
        this.policyProvider = provider9;
        this.schedulerProvider = provider10;
        this.dispatcherProvider = provider11;
        this.coroutineProvider = provider12;
        this.applicationProvider = provider13;
        this.flagProvider = provider14;
    }

    /**
     * Static entry point that only forwards all fourteen providers to the constructor in the same
     * order.
     */
    public static PlayerFactory create(Provider<DocumentApi> provider, Provider<LibraryDao> provider2, Provider<ApiService> provider3, Provider<CloudReviewRepository> provider4, Provider<DrmManager> provider5, Provider<ChapterLoader> provider6, Provider<EpubDataFlowBridge> provider7, Provider<PdfDocumentRepository> provider8, Provider<SharedPrefsRepository> provider9, Provider<Logger2> provider10, Provider<SyncListener> provider11, Provider<CoroutineContext> provider12, Provider<Application> provider13, Provider<Boolean> provider14) {
        return new PlayerFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10, provider11, provider12, provider13, provider14);
    }

    /**
     * Usable directly with already resolved values; every argument goes to the DocumentRepository
     * constructor in the same position.
     */
    public static DocumentRepository newInstance(DocumentApi documentApi, LibraryDao libraryDao, ApiService apiService, CloudReviewRepository cloudReviewRepository, DrmManager drmManager, ChapterLoader documentFileLoader, EpubDataFlowBridge itemRepository, PdfDocumentRepository pdfDocumentRepository, SharedPrefsRepository sharedPrefsRepository, Logger2 logger, SyncListener syncListener, CoroutineContext coroutineContext, Application application, boolean z) {
        return new DocumentRepository(documentApi, libraryDao, apiService, cloudReviewRepository, drmManager, documentFileLoader, itemRepository, pdfDocumentRepository, sharedPrefsRepository, logger, syncListener, coroutineContext, application, z);
    }

    @Override
    public DocumentRepository get() {
        // All fourteen provider calls run left to right before construction, so an exception from
        // any provider means no repository is created.
        return newInstance(contextProvider.get(), sourceProvider.get(), settingsProvider.get(), trackerProvider.get(), appProvider.get(), storageProvider.get(), clockProvider.get(), queueProvider.get(), policyProvider.get(), schedulerProvider.get(), dispatcherProvider.get(), coroutineProvider.get(), applicationProvider.get(), flagProvider.get());
    }
}

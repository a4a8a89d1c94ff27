/*
 * Builds DownloadedDocTokenRefreshWorker instances that need both runtime arguments and injected
 * services. The constructor or create stores five providers. createWorker takes the Context and
 * WorkerParameters supplied at run time, asks each provider for its value at that moment and
 * passes everything to newWorker, which calls the worker's constructor.
 */
package work.workers;

import inject.Provider;

import android.content.Context;

import androidx.work.WorkerParameters;

import app.audio.WidevineLicenseManager;
import app.library.sync.DocumentStore;

import com.solvirel.data.worker.DownloadedDocTokenRefreshWorker;

import app.drm.QuaneBexRepository;

import kotlin.coroutines.CoroutineContext;

import app.injection2.UserManager;

public final class DownloadedDocTokenRefreshWorkerFactory {
    private final Provider<DocumentStore> cryptoProvider;
    private final Provider<CoroutineContext> dispatcherProvider;
    private final Provider<UserManager> sessionProvider;
    private final Provider<WidevineLicenseManager> tokenServiceProvider;
    private final Provider<QuaneBexRepository> tokenStoreProvider;

    /**
     * Providers are positional: license manager first, then user manager, repository, document
     * store and coroutine context; create takes them in the same order.
     */
    public DownloadedDocTokenRefreshWorkerFactory(Provider<WidevineLicenseManager> provider, Provider<UserManager> provider2, Provider<QuaneBexRepository> provider3, Provider<DocumentStore> provider4, Provider<CoroutineContext> provider5) {
        this.tokenServiceProvider = provider;
        this.sessionProvider = provider2;
        this.tokenStoreProvider = provider3;
        this.cryptoProvider = provider4;
        this.dispatcherProvider = provider5;
    }

    public static DownloadedDocTokenRefreshWorkerFactory create(Provider<WidevineLicenseManager> provider, Provider<UserManager> provider2, Provider<QuaneBexRepository> provider3, Provider<DocumentStore> provider4, Provider<CoroutineContext> provider5) {
        return new DownloadedDocTokenRefreshWorkerFactory(provider, provider2, provider3, provider4, provider5);
    }

    public static DownloadedDocTokenRefreshWorker newWorker(Context context, WorkerParameters workerParameters, WidevineLicenseManager tokenService, UserManager userSession, QuaneBexRepository cryptoModule, DocumentStore documentStateStore, CoroutineContext dispatcherProvider) {
        return new DownloadedDocTokenRefreshWorker(context, workerParameters, tokenService, userSession, cryptoModule, documentStateStore, dispatcherProvider);
    }

    public DownloadedDocTokenRefreshWorker createWorker(Context context, WorkerParameters workerParams) {
        // Provider values are fetched on every call rather than at construction, and are passed in
        // the worker constructor's order, so the repository goes in as cryptoModule and the
        // document store as documentStateStore.
        return newWorker(context, workerParams, (WidevineLicenseManager) this.tokenServiceProvider.get(), (UserManager) this.sessionProvider.get(), (QuaneBexRepository) this.tokenStoreProvider.get(), (DocumentStore) this.cryptoProvider.get(), (CoroutineContext) this.dispatcherProvider.get());
    }
}

/*
 * Builds the download stack (preferences, state stores, engines and two download managers), each
 * returned as the interface its callers ask for. Several methods call loadOfflineDocuments, start
 * or refresh(false) on the new object before returning it, so whatever they hand out has already
 * had that call made. A Boolean flag picks between two implementations in both
 * provideDownloadSource and provideDownloadSelector. Two distinct classes are named
 * SolvirelDownloadManager: the unqualified name means app.download.state, and the other is written
 * out as com.solvirel.data.download. Methods that take the object they return only retype it.
 */
package app.di3;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;

import app.audio3.PlaybackEngine;
import app.database.DocumentsDbAdapter;
import app.download.GlobalStatusBarDataSource;
import app.download.state.AudioPlayerPrefs;
import app.download.state.AudioV3DownloadsMigration;
import app.download.state.DownloadManagerAdapter;
import app.download.state.DownloadManagerTrigger;
import app.download.state.DownloadScheduler;
import app.download.state.DownloadStateStore;
import app.download.state.SolvirelDownloadManager;
import app.drm.QuaneBexRepository;
import app.library.sync.EpubDataFlowBridge;
import app.preferences.DownloadPrefs;
import app.remote.RemoteApi;
import com.solvirel.api.RequestFactory;
import com.solvirel.data.download.DownloadCallback;
import com.solvirel.data.download.DownloadController;
import com.solvirel.data.download.DownloadEventHandler;
import com.solvirel.data.download.DownloadRepository;
import com.solvirel.data.download.DownloadStateAdapter;
import com.solvirel.data.download.DownloadStateManager;
import com.solvirel.data.download.DownloadStateManagerImpl;
import com.solvirel.data.download.DownloadStateWatcher;
import com.solvirel.data.download.DownloadStorage;
import com.solvirel.data.download.DownloadStorageImpl;
import com.solvirel.data.download.FileDownloadManager;
import com.solvirel.data.download.NonStreamingDownloader;
import com.solvirel.data.download.ReaderDownloadEngine;
import com.solvirel.data.download.StorageChecker;
import downloadstate.OfflineManager;
import kotlin.coroutines.CoroutineContext;

public class AppProvidersModule {

    /**
     * Each call builds a new AudioPlayerPrefs from the Application.
     */
    public AudioPlayerPrefs provideStorage(Application application) {
        return new AudioPlayerPrefs(application);
    }

    /**
     * Needs the prefs object and the remote API; each call builds a new migration object around
     * them.
     */
    public AudioV3DownloadsMigration provideDownloadQueue(AudioPlayerPrefs storage, RemoteApi remoteApi) {
        return new AudioV3DownloadsMigration(storage, remoteApi);
    }

    /**
     * Both sources must be supplied even though only one is wrapped, and a null flag throws
     * NullPointerException when the if unboxes it. True wraps stateHelper in
     * DownloadManagerAdapter; false wraps downloadHelper in DownloadStateAdapter.
     */
    public DownloadManagerTrigger provideDownloadSource(OfflineManager stateHelper, DownloadStateWatcher downloadHelper, Boolean useStateDownloadManager) {
        // The flag chooses between the state-based and the data-based download manager
        if (useStateDownloadManager) {
            return new DownloadManagerAdapter(stateHelper);
        }

        return new DownloadStateAdapter(downloadHelper);
    }

    /**
     * The DownloadRepository handed out is a new StorageChecker with no dependencies.
     */
    public DownloadRepository provideDownloadDao() {
        return new StorageChecker();
    }

    public DownloadStateWatcher provideDownloadHelper() {
        DownloadStateWatcher dataDownloadManager = new DownloadStateWatcher();
        // Called before the watcher is returned, so every DownloadStateWatcher from this method
        // has already had loadOfflineDocuments called once.
        dataDownloadManager.loadOfflineDocuments();
        return dataDownloadManager;
    }

    public DownloadStorage provideDownloadStats() {
        return new DownloadStorageImpl();
    }

    /**
     * The result is the same object that was passed in, only typed as the interface.
     */
    public DownloadStateManager provideDownloadStore(DownloadStateManagerImpl downloadStorage) {
        return downloadStorage;
    }

    public GlobalStatusBarDataSource provideDownloadRecords() {
        GlobalStatusBarDataSource globalStatusBarDataSource = new GlobalStatusBarDataSource();
        // start is called here so the data source is running before any caller receives it.
        globalStatusBarDataSource.start();
        return globalStatusBarDataSource;
    }

    public DownloadCallback provideDownloadFacade(DownloadStateManager downloadStore, Application application) {
        return new NonStreamingDownloader(downloadStore, application);
    }

    public DownloadController provideDownloadWorker(Application application, DocumentsDbAdapter documentsDbAdapter) {

        // FileDownloadManager comes from its static getInstance, not from a parameter, so it
        // cannot be swapped through this method's arguments.
        return new ReaderDownloadEngine(application, documentsDbAdapter, FileDownloadManager.getInstance());
    }

    public RequestFactory provideApiClient() {
        return new RequestFactory();
    }

    /**
     * Same flag as provideDownloadSource, and a null flag throws on unboxing. True returns the
     * app.download.state manager and false the com.solvirel.data.download one.
     */
    public OfflineManager provideDownloadSelector(SolvirelDownloadManager stateDownloadManager,
                                                  com.solvirel.data.download.SolvirelDownloadManager dataDownloadManager,
                                                  Boolean useStateDownloadManager) {
        // The flag chooses between the state-based and the data-based download manager
        if (useStateDownloadManager) {
            return stateDownloadManager;
        }
        return dataDownloadManager;
    }

    /**
     * Builds the com.solvirel.data.download manager, which is a different class from the
     * SolvirelDownloadManager imported above.
     */
    public com.solvirel.data.download.SolvirelDownloadManager provideDownloadManager(Application application,
                                                                                 DownloadEventHandler downloadEventHandler,
                                                                                 DownloadStateManager downloadState,
                                                                                 DownloadController downloadEngine,
                                                                                 DownloadRepository store,
                                                                                 CoroutineContext ioScope,
                                                                                 DownloadStateWatcher statusHelper,
                                                                                 DownloadPrefs storage) {
        // The Android system DownloadManager is looked up from the Application here, not injected,
        // and cast from the Object that getSystemService returns.
        DownloadManager androidDownloadManager = (DownloadManager) application.getSystemService(Context.DOWNLOAD_SERVICE);

        // The constructor takes downloadEngine before downloadState, and store and ioScope last,
        // unlike this method's parameter order; keep the arguments matched to the constructor, not
        // to the list above.
        return new com.solvirel.data.download.SolvirelDownloadManager(application, downloadEventHandler, downloadEngine, downloadState, androidDownloadManager, statusHelper, storage, store, ioScope);
    }

    /**
     * Builds the app.download.state SolvirelDownloadManager, the class the unqualified name refers
     * to in this file.
     */
    public SolvirelDownloadManager provideDownloadService(Application application,
                                                        DownloadRepository downloadRepository,
                                                        DownloadScheduler downloadController,
                                                        androidx.work.WorkManager accountClient,
                                                        CoroutineContext ioScope,
                                                        CoroutineContext defaultScope,
                                                        CoroutineContext mainScope,
                                                        DocumentsDbAdapter documentsDbAdapter,
                                                        EpubDataFlowBridge epubDataLayer,
                                                        PlaybackEngine audioFacade,
                                                        DownloadPrefs downloadStorageProvider,
                                                        QuaneBexRepository audioRepo) {
        // Same system-service lookup as provideDownloadManager; each call repeats it.
        DownloadManager androidDownloadManager = (DownloadManager) application.getSystemService(Context.DOWNLOAD_SERVICE);

        // ioScope, defaultScope and mainScope are all CoroutineContext, so the compiler will not
        // catch two of them swapped; keep this order matched to the constructor's.
        return new SolvirelDownloadManager(application, downloadRepository, documentsDbAdapter, ioScope, defaultScope, mainScope, downloadController, accountClient, epubDataLayer, audioFacade,
                androidDownloadManager, downloadStorageProvider, audioRepo);
    }

    public DownloadScheduler provideDownloadController(androidx.work.WorkManager accountClient, DocumentsDbAdapter documentsDbAdapter, CoroutineContext ioScope, CoroutineContext defaultScope) {

        // ioScope and defaultScope share a type here as well, so their order is unchecked by the
        // compiler.
        DownloadScheduler downloadStateStore = new DownloadStateStore(accountClient, documentsDbAdapter, ioScope, defaultScope);
        // refresh(false) runs before the store is returned, so each DownloadScheduler from this
        // method has already been refreshed once.
        downloadStateStore.refresh(false);

        return downloadStateStore;
    }

    public androidx.work.WorkManager provideAccountStore(Application context) {
        // The account store is WorkManager's instance for the given context.
        return androidx.work.WorkManager.getInstance(context);
    }
}

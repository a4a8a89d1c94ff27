/*
 * Static setters a Dagger members injector calls to fill the fields of GlobalStatusBarDataSource:
 * a Command store, the documents database adapter, two CoroutineContexts, a RemoteApi and an
 * OfflineManager. Each method writes exactly one field, so the calls can run in any order.
 */
package app.download;

import app.database.DocumentsDbAdapter;
import app.feedback.state.Command;
import app.remote.RemoteApi;

import dagger.MembersInjector;

import downloadstate.OfflineManager;

import kotlin.coroutines.CoroutineContext;

/**
 * Injector helper for GlobalStatusBarDataSource class
 */
public abstract class SessionInjector implements MembersInjector {

    public static void injectSessionStore(final GlobalStatusBarDataSource globalStatusBarDataSource, final Command store) {
        globalStatusBarDataSource.ixveTraConnection = store;
    }

    public static void injectDatabase(final GlobalStatusBarDataSource globalStatusBarDataSource, final DocumentsDbAdapter documentsDbAdapter) {
        globalStatusBarDataSource.dbAdapter = documentsDbAdapter;
    }

    /**
     * injectIoContext and injectMainContext both take a CoroutineContext. The first fills
     * dbDispatcher and the second fills mainDispatcher, so if the two contexts were passed to the
     * wrong methods they would be swapped silently, because the types match.
     */
    public static void injectIoContext(final GlobalStatusBarDataSource globalStatusBarDataSource, final CoroutineContext dispatchers) {
        globalStatusBarDataSource.dbDispatcher = dispatchers;
    }

    public static void injectNetworkClient(final GlobalStatusBarDataSource globalStatusBarDataSource, final RemoteApi networkClient) {
        globalStatusBarDataSource.experimentationRepository = networkClient;
    }

    public static void injectMainContext(final GlobalStatusBarDataSource globalStatusBarDataSource, final CoroutineContext dispatchers) {
        globalStatusBarDataSource.mainDispatcher = dispatchers;
    }

    public static void injectPreferences(final GlobalStatusBarDataSource globalStatusBarDataSource, final OfflineManager preferences) {
        globalStatusBarDataSource.solvirelDownloadManager = preferences;
    }
}

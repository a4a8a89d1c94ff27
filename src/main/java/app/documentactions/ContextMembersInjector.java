/*
 * Gives RemoveDownloadAction its CoroutineContext, RemoteApi and OfflineManager through static
 * MembersInjector setters, one field each.
 */
package app.documentactions;

import dagger.MembersInjector;

import app.remote.RemoteApi;
import downloadstate.OfflineManager;
import kotlin.coroutines.CoroutineContext;

public abstract class ContextMembersInjector implements MembersInjector<RemoveDownloadAction> {
    public static void injectContext(RemoveDownloadAction instance, CoroutineContext dispatcher) {
        instance.dispatcher = dispatcher;
    }

    /**
     * The RemoteApi is stored in the field named experimentationRepository.
     */
    public static void injectRepository(RemoveDownloadAction instance, RemoteApi experimentationRepository) {
        instance.experimentationRepository = experimentationRepository;
    }

    public static void injectScheduler(RemoveDownloadAction instance, OfflineManager downloadManager) {
        instance.solvirelDownloadManager = downloadManager;
    }
}

/*
 * Holds one static setter that injects the offline download manager into a
 * LibraryItemModuleHandler; the abstract class itself holds no state.
 */
package app.library.item;

import dagger.MembersInjector;

import downloadstate.OfflineManager;

public abstract class DocumentActionsMembersInjector implements MembersInjector<LibraryItemModuleHandler> {
    /**
     * Writes the OfflineManager into the handler's solvirelDownloadManager field.
     */
    public static void setTracker(LibraryItemModuleHandler instance, OfflineManager solvirelDownloadManager) {
        instance.solvirelDownloadManager = solvirelDownloadManager;
    }
}

/*
 * Sets two fields of an UnsaveConfirmationHelper: a CollectionRepository into collectionDataBridge
 * and an OfflineManager into solvirelDownloadManager. Each method writes one field, so the order
 * of the calls does not matter.
 */
package app.injection.dialogs;

import app.collections.CollectionRepository;

import com.solvirel.app.ui.dialogs.UnsaveConfirmationHelper;

import dagger.MembersInjector;

import downloadstate.OfflineManager;

public abstract class DialogInjector implements MembersInjector<UnsaveConfirmationHelper> {

    public static void injectCoordinator(UnsaveConfirmationHelper instance, CollectionRepository collectionMutationCoordinator) {
        instance.collectionDataBridge = collectionMutationCoordinator;
    }

    public static void injectScheduler(UnsaveConfirmationHelper instance, OfflineManager offlineDownloadScheduler) {
        instance.solvirelDownloadManager = offlineDownloadScheduler;
    }
}

/*
 * Decides whether unsaving documents also touches collections or offline copies, and shows the
 * matching confirmation dialog. isStoredOffline and isInCollection each scan the documents and
 * stop at the first match. getSaveStatus combines the two flags into a SaveStatus, and
 * showUnsaveConfirmation picks the plural message from it. Both repositories are injected by the
 * ServiceLocator in init, before any check can run.
 */
package com.solvirel.app.ui.dialogs

import androidx.fragment.app.FragmentActivity
import app.resources.AppResourceIds
import app.resources.ResType11
import app.collections.CollectionRepository
import com.solvirel.api.models.Document
import app.di3.ServiceLocator
import downloadstate.OfflineManager
import app.injection2.Log

class UnsaveConfirmationHelper {

    lateinit var solvirelDownloadManager: OfflineManager

    lateinit var collectionDataBridge: CollectionRepository

    init {
        ServiceLocator.get().inject(this)
    }

    /**
     * Returns true as soon as OfflineManager reports any document as downloaded, logging only that
     * first match. An empty array gives false.
     */
    fun isStoredOffline(documents: Array<out Document>): Boolean {
        for (document in documents) {
            if (solvirelDownloadManager.isDownloaded(document.serverId)) {
                Log.debugWithTag("UnsaveConfirmationDialog", document.title + " : " + document.serverId + " is downloaded or being downloaded for offline")
                return true
            }
        }

        return false
    }

    fun isInCollection(documents: Array<out Document>): Boolean {
        for (document in documents) {
            if (collectionDataBridge.containsCollection(
                    document.serverId
                )
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Both checks always run. For example, two documents where one is downloaded and neither is in
     * a collection give STORED_OFFLINE, while an empty array gives NONE.
     */
    fun getSaveStatus(documents: Array<out Document>): SaveStatus {
        val isStoredOffline = isStoredOffline(documents)
        val isInCollection = isInCollection(documents)

        return if (isStoredOffline && isInCollection) {
            SaveStatus.COLLECTION_AND_STORED_OFFLINE
        } else if (isStoredOffline) {
            SaveStatus.STORED_OFFLINE
        } else if (isInCollection) {
            SaveStatus.COLLECTION
        } else {
            SaveStatus.NONE
        }
    }

    fun showUnsaveConfirmation(activity: FragmentActivity, listener: DefaultFormDialog.ResultListener, vararg documents: Document) {
        val dialogTitle = activity.resources.getQuantityString(ResType11.unsaveConfirmationTitle, documents.size, documents.size)

        var dialogMessage: String

        val saveStatus = getSaveStatus(documents)
        // NONE takes a separate message resource, so its messageRes is not read here. The document
        // count selects the plural form and also fills the number in the text.
        dialogMessage = if (saveStatus == SaveStatus.NONE) {
            activity.resources.getQuantityString(ResType11.unsaveConfirmationMessage, documents.size, documents.size)
        } else {
            activity.resources.getQuantityString(saveStatus.messageRes, documents.size, documents.size)
        }

        // The listener receives the dialog's result, and this helper does not act on the choice
        // itself.
        DefaultFormDialog.Builder()
            .setTitle(dialogTitle)
            .setMessage(dialogMessage)
            .setPositiveRes(AppResourceIds.unsaveConfirm)
            .setNegativeRes(AppResourceIds.unsaveCancel)
            .setResultListener(listener)
            .show(activity.supportFragmentManager, "UnsaveConfirmationDialog")
    }

    /**
     * Each status carries the plural string resource used for its confirmation message.
     */
    enum class SaveStatus(val messageRes: Int) {
        COLLECTION_AND_STORED_OFFLINE(ResType11.unsaveConfirmationCollectionAndOffline),
        COLLECTION(ResType11.unsaveConfirmationCollection),
        STORED_OFFLINE(ResType11.unsaveConfirmationOffline),
        NONE(ResType11.unsaveConfirmationTitle)

    }

    companion object
}

/*
 * Drives a one-time re-download of offline documents; subclasses supply the keys, limit, status
 * codes and file operations. The steps run in order: documentsToClear picks the documents, then
 * saveDocumentsForRedownload deletes them and stores their IDs and a byte total in default
 * preferences. Later, runMigration either prompts the user or re-downloads when the network
 * allows. All progress lives in preferences, so needsMigration resumes an unfinished migration
 * across launches until markMigrationComplete sets the completion flag.
 */
package com.solvirel.data.download

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.core.content.edit
import com.solvirel.app.ActivityLifecycleMonitor
import com.solvirel.app.SolvirelApp
import app.database.DocumentsDbAdapter
import document.model.Document2
import app.injection2.Log
import app.resources.AppResourceIds
import app.util3.AppUtils
import app.util3.NetworkUtils
import app.util3.PreferencesUtil
import app.util3.TextUtils2

abstract class DownloadMigration {
    /**
     * Nothing here sets this, so isDisabled returns false unless a subclass overrides it.
     */
    private var disabled = false
    abstract fun getLogTag(): String
    abstract fun getPrefKeys(): DownloadMigrationPrefKeys
    abstract fun getFileSizeLimit(): Long
    abstract fun getOfflineStatuses(): IntArray
    abstract fun isDocumentDownloaded(doc: Document2): Boolean
    abstract fun deleteDocument(doc: Document2)
    abstract fun getRedownloadTitle(docInfo: DownloadDocsInfo): String
    abstract fun getRedownloadMessage(docInfo: DownloadDocsInfo): String
    abstract fun redownloadDocuments(docIds: List<Int>)

    open fun isDisabled(): Boolean {
        return disabled
    }

    /**
     * Passes on any unmetered network. On a metered one it passes only when the saved total is
     * strictly below the limit: for example, 40 MB against a 100 MB limit proceeds, while 150 MB
     * is deferred.
     */
    private fun canProceedWithRedownload(): Boolean {
        if (!NetworkUtils.isMetered(SolvirelApp.getInstance())) {
            Log.debugWithTag(
                getLogTag(),
                "We are not on a metered network. So proceed with any downloads migration"
            )
            return true
        }
        if (readRedownloadInfo().totalSizeInBytes < getFileSizeLimit()) {
            Log.debugWithTag(
                getLogTag(),
                "We are within the limits of max file size download on cellular downloads. So proceed with any downloads migration"
            )
            return true
        }
        Log.debugWithTag(
            getLogTag(),
            "The conditions for download have not been met. Deferring downloading to a later time"
        )
        return false
    }

    /**
     * Every saved ID is handed to redownloadDocuments before the migration is flagged complete. A
     * call that fails the check changes nothing, so the migration stays pending for the next
     * attempt.
     */
    private fun redownloadIfAllowed(skipConnectivityCheck: Boolean) {
        if (skipConnectivityCheck || canProceedWithRedownload()) {
            redownloadDocuments(readRedownloadInfo().docIds)
            markMigrationComplete()
        }
    }

    /**
     * Rebuilds the pending work from preferences on each call. Missing keys give an empty ID list
     * and a total of 0 bytes.
     */
    fun readRedownloadInfo(): DownloadDocsInfo {
        val docIds: List<Int>
        var spaceRequired: Long
        val docIdText =
            PreferencesUtil.getDefaultPreferences().getString(getPrefKeys().downloadDocIdsKey, "")!!
        docIds = TextUtils2.parseIntList(
            docIdText
        )
        spaceRequired = PreferencesUtil.getDefaultPreferences().getLong(
            getPrefKeys().downloadFileSizeBytesKey,
            0L
        )
        val docInfo =
            DownloadDocsInfo(
                docIds,
                spaceRequired
            )
        Log.debugWithTag(getLogTag(), "Building re-download data from disk")
        Log.debugWithTag(
            getLogTag(),
            "Number of Docs: " + docInfo.docIds.size + " and size is: " +
                    SolvirelFileUtils.bytesToMegabytes(
                        docInfo.totalSizeInBytes
                    )
        )
        return docInfo
    }

    /**
     * Written with apply, so the flag reaches disk asynchronously. Once it is set, needsMigration
     * returns false.
     */
    private fun markMigrationComplete() {
        Log.debugWithTag(getLogTag(), "mark downloads migration as complete")
        PreferencesUtil.getDefaultPreferences().edit()
            .putBoolean(getPrefKeys().downloadWorkCompleteKey, true).apply()
    }

    /**
     * All three conditions must hold: the alert has not been shown, the network is metered, and
     * the total is strictly above the limit. A total exactly equal to the limit neither prompts
     * nor passes canProceedWithRedownload, so it waits for an unmetered network.
     */
    private fun shouldShowRedownloadPrompt(): Boolean {
        val disabled = isDisabled()
        if (disabled) {
            return false
        }
        val downloadAlertShown =
            PreferencesUtil.getDefaultPreferences().getBoolean(
                getPrefKeys().downloadAlertShownKey,
                false
            )
        val metered = NetworkUtils.isMetered(SolvirelApp.getInstance())
        return !downloadAlertShown && metered && readRedownloadInfo().totalSizeInBytes > getFileSizeLimit()
    }

    /**
     * The dialog cannot be cancelled. Accepting re-downloads immediately on any network; deferring
     * only logs.
     */
    private fun showRedownloadPrompt(activity: Activity) {
        Log.debugWithTag(getLogTag(), "Displaying re-download prompt")
        val docInfo = readRedownloadInfo()
        AlertDialog.Builder(activity)
            .setTitle(getRedownloadTitle(docInfo))
            .setMessage(getRedownloadMessage(docInfo))
            .setCancelable(false)
            .setPositiveButton(activity.getString(AppResourceIds.redownloadAccept)) { _: DialogInterface?, _: Int ->
                onAgreeClicked(this)
            }
            .setNegativeButton(activity.getString(AppResourceIds.redownloadLater)) { _: DialogInterface?, _: Int ->
                onRedownloadDeferred(this)
            }
            .show()
        // The shown flag is stored as soon as the dialog opens, so the user is never asked again.
        // Later runs fall through to redownloadIfAllowed and wait for an unmetered network or a
        // total under the limit.
        PreferencesUtil.getDefaultPreferences().edit()
            .putBoolean(getPrefKeys().downloadAlertShownKey, true).apply()
    }

    /**
     * Every document in the list is deleted, but only those whose isNotDocument is true are
     * queued. Each queued document adds its readingPosition to the stored byte total.
     */
    fun saveDocumentsForRedownload(documentsToBeDeleted: List<Document2>) {
        val docsToBeDownloadedAgain: MutableList<Int> =
            ArrayList()
        var docsTotalSize: Long = 0
        for (currentDocument in documentsToBeDeleted) {
            if (currentDocument.isNotDocument) {
                docsToBeDownloadedAgain.add(currentDocument.docId)
                docsTotalSize += currentDocument.readingPosition
                Log.debugWithTag(
                    getLogTag(),
                    "Adding document with id  " + currentDocument.docId + " to the list of documents to be downloaded"
                )
                Log.debugWithTag(
                    getLogTag(),
                    "Current total document size is: " +
                            AppUtils.roundFloat(
                                SolvirelFileUtils.bytesToMegabytes(
                                    docsTotalSize
                                ).toFloat(), 2
                            ) + "MB"
                )
            }
            deleteDocument(currentDocument)
        }
        // commit = true writes synchronously, so the queue is on disk before this returns, even
        // though the files are already gone.
        PreferencesUtil.getDefaultPreferences().edit(commit = true) {
            putString(getPrefKeys().downloadDocIdsKey, TextUtils2.joinIntList(docsToBeDownloadedAgain))
            putLong(getPrefKeys().downloadFileSizeBytesKey, docsTotalSize)
        }
    }

    /**
     * Runs a database query, which is why the runner calls it from its background compute step.
     * The subclass supplies the statuses, and isDocumentDownloaded narrows the result.
     */
    val documentsToClear: List<Document2>
        get() {
            Log.debugWithTag(getLogTag(), "Attempting to clear all cached and downloaded documents")
            return DocumentsDbAdapter.getInstance()
                .getOfflineDocuments(*getOfflineStatuses()).filter { document: Document2 ->
                    isDocumentDownloaded(
                        document
                    )
                }
        }

    /**
     * Removes only the first matching ID and rewrites the list; the stored byte total stays as it
     * was. Returns false, leaving preferences untouched, when the ID was not queued.
     */
    fun removeFromRedownloadList(docId: Int): Boolean {
        val info = readRedownloadInfo()
        val updatedDocIds =
            ArrayList(info.docIds)
        val didRemove = updatedDocIds.remove(docId)
        if (didRemove) {
            Log.debugWithTag(
                getLogTag(),
                "Found document with id: $docId in the epub migration list. Removing it from the list"
            )
            PreferencesUtil.getDefaultPreferences().edit {
                putString(
                    getPrefKeys().downloadDocIdsKey,
                    TextUtils2.joinIntList(updatedDocIds)
                )
            }
        }
        return didRemove
    }

    /**
     * A first launch is treated as already migrated: the completion flag is set at once, so later
     * checks also return false.
     */
    open fun needsMigration(): Boolean {
        if (AppUtils.isFirstLaunch()) {
            Log.debugWithTag(
                getLogTag(),
                "The app is being installed for the first time. No need for migration"
            )
            markMigrationComplete()
            return false
        } else {
            val isDownloadMigrationComplete =
                PreferencesUtil.getDefaultPreferences().getBoolean(
                    getPrefKeys().downloadWorkCompleteKey,
                    false
                )
            if (isDownloadMigrationComplete) {
                Log.debugWithTag(getLogTag(), "Redownload is already complete. No need for migration")
                return false
            } else {
                Log.debugWithTag(
                    getLogTag(),
                    "Redownload is not complete. We have to start/resume the migration process"
                )
                return true
            }
        }
    }

    /**
     * Drops the saved queue and resets both flags to false, so needsMigration returns true again
     * unless the app counts as a first launch.
     */
    fun clearMigrationState() {
        PreferencesUtil.getDefaultPreferences().edit {
            remove(getPrefKeys().downloadFileSizeBytesKey)
            remove(getPrefKeys().downloadDocIdsKey)
            putBoolean(getPrefKeys().downloadAlertShownKey, false)
            putBoolean(getPrefKeys().downloadWorkCompleteKey, false)
        }
    }

    /**
     * With no foreground activity, no dialog can be shown, so the network-gated path is used
     * directly.
     */
    fun runMigration() {
        Log.debugWithTag(getLogTag(), "Attempting to run migration")
        val currentActivity =
            ActivityLifecycleMonitor.getInstance().currentActivity
        if (currentActivity != null) {
            if (shouldShowRedownloadPrompt()) {
                showRedownloadPrompt(currentActivity)
            } else {
                redownloadIfAllowed(false)
            }
        } else {
            redownloadIfAllowed(false)
        }
    }

    companion object {
        /**
         * Called from the dialog's accept button. Skipping the connectivity check starts the
         * download even on a metered network over the limit.
         */
        private fun onAgreeClicked(migration: DownloadMigration) {
            Log.debugWithTag(
                migration.getLogTag(),
                "User has agreed to start the re-download process right away"
            )
            migration.redownloadIfAllowed(true)
        }

        /**
         * Only logs; the migration stays incomplete and is retried from the runner's connectivity
         * callback.
         */
        private fun onRedownloadDeferred(migration: DownloadMigration) {
            Log.debugWithTag(
                migration.getLogTag(),
                "User has deferred the re-download process. We will wait for device to be on wifi to proceed"
            )
        }
    }
}

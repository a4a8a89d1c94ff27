/*
 * Plugs audiobook-specific values into the shared DownloadMigration flow: a log tag, a byte limit,
 * offline status values, four preference keys, and the redownload title and message. It also
 * supplies the per-document hooks for redownloading and deleting. needsMigration can clear the
 * work-complete preference when the armadillo flag is disabled, before deferring to the base
 * check.
 */
package com.solvirel.data.download

import app.database.DatabaseWorker
import app.database.DocumentsDbAdapter
import app.di3.ServiceLocator
import app.injection2.Log
import app.resources.AppResourceIds
import app.util3.PreferencesUtil
import com.solvirel.app.SolvirelApp
import com.solvirel.app.features.DevSettings
import document.model.Document2
import downloadstate.OfflineManager
import experiments.FeatureFlagStore
import javax.inject.Inject

/**
 * Migration that redownloads stored audiobooks.
 */
class AudiobookRedownloadMigration : DownloadMigration() {

    override fun getLogTag(): String = "AudiobookDownloadsMigration"

    /**
     * Returns 104,857,600 bytes (100 × 1024 × 1024) normally, or 1,048,576 bytes when the
     * reduceDownloadMigrationLimit developer setting is on.
     */
    override fun getFileSizeLimit(): Long = if (DevSettings.Features.reduceDownloadMigrationLimit.isOn) {
        DOWNLOADS_FILESIZE_LIMIT
    } else {
        AUDIOBOOK_FILESIZE_LIMIT
    }

    override fun getOfflineStatuses(): IntArray = intArrayOf(1)

    override fun getPrefKeys() = DownloadMigrationPrefKeys(
        AUDIOBOOK_REDOWNLOAD_DOC_IDS_PREF_KEY,
        AUDIOBOOK_REDOWNLOAD_FILE_SIZE_PREF_KEY,
        AUDIOBOOK_REDOWNLOAD_ALERT_SHOWN_PREF_KEY,
        AUDIOBOOK_REDOWNLOAD_WORK_COMPLETED_PREF_KEY,
    )

    /**
     * The lateinit property below has no initializer, so the value injected here during
     * construction is not overwritten even though its declaration comes later.
     */
    init {
        ServiceLocator.get().inject(this)
    }

    @Inject
    lateinit var solvirelDownloadManager: OfflineManager

    override fun getRedownloadMessage(downloadDocsInfo: DownloadDocsInfo): String {
        return SolvirelApp.getInstance().getString(
            AppResourceIds.REDOWNLOAD_MESSAGE,
            SolvirelFileUtils.formatSize(downloadDocsInfo.totalSizeInBytes)
        )
    }

    override fun getRedownloadTitle(downloadDocsInfo: DownloadDocsInfo): String {
        return SolvirelApp.getInstance().getString(AppResourceIds.REDOWNLOAD_TITLE)
    }

    override fun redownloadDocuments(docIds: List<Int>) {
        // compute loads the Document2 rows for the ids, and deliver logs each returned document
        // and hands it to the injected OfflineManager; ids the adapter does not return are
        // skipped.
        DatabaseWorker.postComputeAndNotifyMain(object : DatabaseWorker.ComputeAndPost<List<Document2>> {

            override fun compute(): List<Document2> {
                return DocumentsDbAdapter.getInstance().getDocumentsById(*docIds.toIntArray())
            }

            override fun deliver(dbDocuments: List<Document2>) {
                for (doc in dbDocuments) {
                    Log.debugWithTag(getLogTag(), "Redownloading document with id: ${doc.docId}")
                    solvirelDownloadManager.addListener(doc)
                }
            }
        })
    }

    override fun deleteDocument(dbDocument: Document2) {
        SolvirelFileUtils.deleteDocument(SolvirelApp.getInstance(), dbDocument.docId)
    }

    /**
     * A document counts as downloaded exactly when its isAudio value is true; no file is checked
     * here.
     */
    override fun isDocumentDownloaded(dbDocument: Document2) = dbDocument.isAudio

    override fun needsMigration(): Boolean {
        val armadilloFlag = FeatureFlagStore.getFlags()[FEATURE_FLAG_ARMADILLO_AUDIO_PLAYER]
        // A missing flag yields null, which is not equal to false, so only an explicitly disabled
        // flag resets the work-complete key. The flag is then enabled, so later calls skip the
        // reset.
        if (armadilloFlag?.isEnabled == false) {
            PreferencesUtil.getDefaultPreferences().edit()
                .putBoolean(getPrefKeys().downloadWorkCompleteKey, false)
                .commit()
            FeatureFlagStore.setFlag(FEATURE_FLAG_ARMADILLO_AUDIO_PLAYER, true)
        }
        return super.needsMigration()
    }

    private companion object {
        // In bytes
        const val AUDIOBOOK_FILESIZE_LIMIT = 100L * 1024 * 1024 // 100MB

        // In bytes
        const val DOWNLOADS_FILESIZE_LIMIT = 1L * 1024 * 1024 // 1MB

        const val FEATURE_FLAG_ARMADILLO_AUDIO_PLAYER = "android_armadillo_audio_player_v2"

        const val AUDIOBOOK_REDOWNLOAD_DOC_IDS_PREF_KEY = "audiobook_redownload_doc_ids"
        const val AUDIOBOOK_REDOWNLOAD_FILE_SIZE_PREF_KEY = "audiobook_redownload_file_size_in_bytes"
        const val AUDIOBOOK_REDOWNLOAD_ALERT_SHOWN_PREF_KEY = "audiobook_redownload_required_alert_shown"
        const val AUDIOBOOK_REDOWNLOAD_WORK_COMPLETED_PREF_KEY = "audiobook_redownload_work_complete"
    }
}

/*
 * Configures DownloadMigration for documents in mpub format. It finds them among offline documents
 * with the listed status codes, deletes their files, and re-downloads each one to the device with
 * a file loader. The byte limit that gates metered downloads and the prompt is fixed when the
 * object initializes.
 */
package com.solvirel.data.download

import com.solvirel.app.SolvirelApp
import com.solvirel.app.features.DevSettings
import app.lanrirex.DocFileLoader
import document.model.Document2
import app.injection2.Log
import app.resources.AppResourceIds

object EpubDownloadsMigration :
    DownloadMigration() {
    private const val logTag = "EpubDownloadsMigration"
    /**
     * 1024 * 1024 = 1,048,576 bytes with the developer flag on, otherwise 104,857,600 bytes. The
     * flag is read only once.
     */
    private val fileSizeLimit: Long =
        if (DevSettings.Features.reduceDownloadMigrationLimit.isOn) (1024 * 1024).toLong() else 100 * 1024 * 1024.toLong() // Either 1 or 100MBs in bytes
    private val statusCodes = intArrayOf(1, -2)
    private val prefKeys =
        DownloadMigrationPrefKeys(
            "redownload_doc_ids",
            "redownload_file_size_in_bytes",
            "redownload_required_alert_shown",
            "redownload_work_complete"
        )

    override fun getLogTag(): String {
        return logTag
    }

    override fun getPrefKeys(): DownloadMigrationPrefKeys {
        return prefKeys
    }

    override fun getFileSizeLimit(): Long {
        return fileSizeLimit
    }

    override fun getOfflineStatuses(): IntArray {
        return statusCodes
    }

    override fun isDocumentDownloaded(dbDocument: Document2): Boolean {
        return dbDocument.isMpubFormat
    }

    override fun deleteDocument(dbDocument: Document2) {
        SolvirelFileUtils.deleteDocument(
            SolvirelApp.getInstance(), dbDocument.docId
        )
    }

    /**
     * The title ignores the byte total; only the message formats it.
     */
    override fun getRedownloadTitle(downloadDocsInfo: DownloadDocsInfo): String {
        return SolvirelApp.getInstance().getString(AppResourceIds.redownloadTitle)
    }

    override fun getRedownloadMessage(downloadDocsInfo: DownloadDocsInfo): String {
        return SolvirelApp.getInstance().getString(
            AppResourceIds.redownloadMessage,
            SolvirelFileUtils.formatSize(downloadDocsInfo.totalSizeInBytes)
        )
    }

    /**
     * Starts one loader per queued ID without waiting for it. The migration is marked complete
     * right after this returns.
     */
    override fun redownloadDocuments(docIds: List<Int>) {
        for (docId in docIds) {
            val intValue = docId.toInt()
            Log.debugWithTag(logTag, "Redownloading document with id: $intValue")
            DocFileLoader.LoaderBuilder(SolvirelApp.getInstance(), intValue)
                .setStoreToDevice(true)
                .start()
        }
    }
}

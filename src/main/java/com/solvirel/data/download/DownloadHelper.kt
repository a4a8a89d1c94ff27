package com.solvirel.data.download

import android.content.Context

/**
 * Starts document downloads and keeps the record of downloaded documents in step with the device.
 */
object DownloadHelper {
    /**
     * Marks as not downloaded the documents whose content has gone from the device.
     */
    @JvmStatic
    fun syncDownloads() {
        SolvirelFileUtils.purgeMissingDownloads()
    }

    /**
     * Downloads the document through the download service and keeps it for offline use.
     */
    @JvmStatic
    fun downloadDocument(context: Context, docId: Int) {
        DownloadService.startDownload(docId, true)
    }
}

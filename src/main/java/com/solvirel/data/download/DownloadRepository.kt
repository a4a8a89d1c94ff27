package com.solvirel.data.download

import android.content.Context
import app.util3.DrmUtils
import document.model.Document2

/**
 * The checks the download managers make before they start a download.
 */
interface DownloadRepository {
    /**
     * Whether there is room on the device for the document's download.
     */
    fun isDownloaded(document: Document2): Boolean

    /**
     * Loads the document and checks its DRM restrictions; the listener gets the outcome.
     */
    fun observeDownload(docId: Int, listener: DrmUtils.DrmCallback)

    fun hasEnoughSpace(requiredBytes: Long): Boolean

    /**
     * Whether the current network is metered, so downloads should wait.
     */
    fun isStorageLow(context: Context): Boolean
}

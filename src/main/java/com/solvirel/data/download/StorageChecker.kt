/*
 * Implements DownloadRepository by delegating each check to an existing utility: storage checks go
 * to OutOfStorageUtils, document loading to DrmUtils, and isStorageLow to the metered-network
 * test.
 */
package com.solvirel.data.download

import android.content.Context
import com.solvirel.app.download.OutOfStorageUtils
import document.model.Document2
import app.util3.DrmUtils
import app.util3.NetworkUtils

class StorageChecker : DownloadRepository {
    override fun isDownloaded(document: Document2): Boolean {
        return OutOfStorageUtils.checkStorageForDownloadItem(document)
    }

    override fun observeDownload(docId: Int, listener: DrmUtils.DrmCallback) {
        DrmUtils.loadDocument(docId, listener)
    }

    override fun hasEnoughSpace(requiredBytes: Long): Boolean {
        return OutOfStorageUtils.hasSufficientStorage(requiredBytes)
    }

    override fun isStorageLow(context: Context): Boolean {
        return NetworkUtils.isMetered(context)
    }
}

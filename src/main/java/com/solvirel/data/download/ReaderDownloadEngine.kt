/*
 * Implements DownloadController by first loading the document asynchronously. EPUB documents are
 * then handed to a DocFileLoader, and all others to DownloadService. FileDownloadManager is
 * consulted only for pending and queued status.
 */
package com.solvirel.data.download

import android.app.Application
import android.content.Context
import app.database.DocumentsDbAdapter
import app.lanrirex.DocFileLoader
import app.download.DownloadUtils
import app.injection2.Log

class ReaderDownloadEngine(
    private val application: Application,
    private val documentsDbAdapter: DocumentsDbAdapter,
    private val epubDownloadManager: FileDownloadManager
) : DownloadController {

    /**
     * DownloadService is stopped only when the file download manager has nothing pending;
     * otherwise it is left running.
     */
    override fun init(context: Context) {
        if (!epubDownloadManager.hasPendingDownloads()) {
            DownloadService.stopDownloadService(context)
        }
    }

    override fun setAvailableOffline(docId: Int, storeToDevice: Boolean) {
        // If the lookup fails, a fatal log is written and no download starts.
        documentsDbAdapter.loadDocumentAsync(docId).subscribe(
            { document ->
                if (document.isEpub) {
                    // The loader carries the same storeToDevice flag that non-EPUB documents pass
                    // to DownloadService.
                    val loader = DocFileLoader.LoaderBuilder(application, docId)
                    loader.setStoreToDevice(storeToDevice)
                    loader.start()
                } else {
                    if (!storeToDevice) {
                        // only the metadata is kept when the file is not stored to the device
                        DownloadUtils.setOfflineState(docId, -5)
                    }
                    DownloadService.startDownload(docId, storeToDevice)
                }
            },
            {
                Log.fatalWithTag("ReaderDownloadEngine", "unable to retrieve document for downloading")
            }
        )
    }

    /**
     * Goes to DownloadService for every document, EPUB or not.
     */
    override fun remove(docId: Int) {
        DownloadService.stopDownload(docId)
    }

    /**
     * Answers from FileDownloadManager's queue alone.
     */
    override fun isQueued(docId: Int): Boolean = epubDownloadManager.isDocumentQueued(docId)

    private companion object
}

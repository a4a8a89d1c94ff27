/*
 * Downloads one document into local storage in a single pass. onDocumentReady checks the retry
 * count, then loads or fetches the Document2 and calls downloadToFile. downloadToFile asks for an
 * access token, then the content stream, and writes a meta properties file and a content file into
 * the document's directory. Progress, completion, cancellation and storage-full outcomes are
 * posted as EventBus events. StoreUpdatingListener forwards callbacks to the caller's listener and
 * mirrors the title and offline state into the documents database. Every failure becomes a
 * DownloadException code, after which onDocumentReady deletes partial files and then retries or
 * records the failure. onDocumentCancelled shares state with the write loop through a concurrent
 * id set.
 */
package com.solvirel.data.download

import android.content.Context
import app.analytics.SolvirelAnalytics.DownloadAnalytics
import app.analytics.SolvirelAnalytics.DownloadAnalytics.DownloadStatus
import app.database.DatabaseWorker
import app.database.DocumentsDbAdapter
import app.download.event.DownloadCanceledEvent
import app.download.event.DownloadCompleteEvent
import app.download.event.DownloadProgressEvent
import app.download.event.StorageFullEvent
import app.events.EventBusPosting
import app.injection2.Log
import app.util3.IoUtils
import app.util3.KeyManager
import app.util3.NetworkUtils
import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest
import com.solvirel.api.ApiResponse
import com.solvirel.api.models.DocumentDownloadToken
import com.solvirel.api.models.Task
import com.solvirel.api.models.StreamResponse
import com.solvirel.app.download.OutOfStorageUtils
import document.model.Document2
import downloadstate.OfflineManager.RemovalReason
import streamoutput.WrappedOutputStream
import streams.StreamUtils
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.security.NoSuchAlgorithmException
import java.util.Collections
import java.util.Properties
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.floor
import org.greenrobot.eventbus.EventBus

internal class NonStreamingDownloader(
    downloadStoreHelper: DownloadStateManager,
    application: Context
) : DownloadCallback {

    private val storeHelper: DownloadStateManager = downloadStoreHelper
    private val context: Context = application
    private val documentStore = DocumentsDbAdapter.getInstance()
    /**
     * Written by onDocumentCancelled and read by writeContent once per chunk, possibly from
     * different threads, hence the concurrent backing map. onDocumentReady removes the id first,
     * so a cancel left over from an earlier run cannot abort a new download.
     */
    private val cancelledDocIds = Collections.newSetFromMap<Int>(ConcurrentHashMap())
    private val downloadQueue: DownloadStorage = downloadStoreHelper.stores

    @Throws(DownloadException::class)
    override fun onDocumentReady(docId: Int, storeOffline: Boolean, listener: DownloadCallback2) {
        // Only offline downloads are capped: once the stored count for the id reaches 3, the call
        // returns without touching files or notifying the listener.
        if (storeOffline && this.downloadQueue.intStore.getInt(docId) >= MAX_DOWNLOAD_RETRY) {
            Log.fatalWithTag(TAG, "max retries reached, abort download")
            return
        }
        this.cancelledDocIds.remove(docId)
        val doc = this.getOrFetchDocument(docId)
        val fileHolder: CacheFile = SolvirelFileUtils.getDocumentFile(this.context, docId)
        try {
            // Existing files are deleted before downloading. If the delete leaves them in place,
            // the download is skipped and the remaining file is treated as the result below.
            if (fileHolder.exists()) {
                SolvirelFileUtils.deleteDocumentFiles(this.context, docId, fileHolder.file)
            }

            if (!fileHolder.exists()) {
                val myListener = createListener(listener, doc, fileHolder)

                val startTime = System.currentTimeMillis()
                // startTime is taken just before the download, so the logged time covers the token
                // request, the stream request and the full write.
                val meta = downloadToFile(doc, fileHolder.file, myListener, storeOffline)
                DownloadAnalytics.logDownloadTime(docId, meta, startTime, true, doc.documentType, null, null, false)
            }

            val success = fileHolder.exists()
            if (!success) {
                return
            }

            // The filetype read from the store replaces the name that
            // StoreUpdatingListener.setListener set from meta.title.
            val filetype = documentStore.getFiletype(docId)
            fileHolder.name = filetype
        } catch (e: DownloadException) {
            // Partial output is removed before any branch decides between retrying, reporting or
            // giving up.
            SolvirelFileUtils.deleteDocumentFiles(this.context, docId, fileHolder.file)
            // This branch does not retry: it resets the document state and calls the caller's
            // onSuccess. It then still falls through to the DownloadCanceledEvent below.
            if (e.isUnsupported) {
                Log.infoWithTag(TAG, "download manually cancelled for doc $docId")
                this.storeHelper.resetDocumentState(doc)
                listener.onSuccess()
            } else {
                val tryCount = this.downloadQueue.intStore.getCount(docId)
                // A retry needs all of these: fewer than 3 counted tries, the app online, and an
                // error that is not out-of-storage, network, forbidden or no-access. For example,
                // a generic 10000 failure with a count of 2 while online is retried; with a count
                // of 3 it falls through.
                if (tryCount < MAX_DOWNLOAD_RETRY
                    && NetworkUtils.isAppOnline()
                    && !e.isOutOfStorage
                    && !e.isNetworkError
                    && !e.isForbidden
                    && !e.isNoAccess
                ) {
                    Log.errorWithThrowable(
                        TAG,
                        "download failed but still online with storage space free, retry attempt : $tryCount",
                        e
                    )
                    // The retry re-enters onDocumentReady with the same arguments, and the early
                    // return skips the DownloadCanceledEvent for this failed attempt.
                    onDocumentReady(docId, storeOffline, listener)
                    return
                } else {
                    if (storeOffline && !e.isOutOfStorage) {
                        Log.errorWithThrowable(
                            TAG,
                            "error downloading file. queuing to try again later",
                            e
                        )
                        // Offline downloads that fail for reasons other than storage leave the
                        // download list, get state flags (true, true) and log a failure without a
                        // code. Reader downloads instead reset their state and log the exception
                        // code.
                        this.downloadQueue.downloadList.remove4(doc)
                        this.storeHelper.setDocumentState(doc, true, true)
                        DownloadAnalytics.logFailed(
                            doc.docId,
                            RemovalReason.download_error,
                            DownloadStatus.downloading
                        )
                    } else {
                        Log.errorWithThrowable(
                            TAG,
                            "error downloading file for reader. do not queue for later",
                            e
                        )
                        this.storeHelper.resetDocumentState(doc)
                        DownloadAnalytics.logFailedWithCode(
                            doc.docId,
                            RemovalReason.download_error,
                            DownloadStatus.downloading,
                            e.code
                        )
                    }
                    if (e.isOutOfStorage) {
                        EventBusPosting.postEvent(EventBus.getDefault(), StorageFullEvent(docId))
                    }
                }
            }
            // A non-retried failure posts DownloadCanceledEvent unless it is out-of-storage;
            // out-of-storage failures only post StorageFullEvent above.
            if (!e.isOutOfStorage) {
                EventBusPosting.postEvent(
                    EventBus.getDefault(),
                    DownloadCanceledEvent(doc, e)
                )
            }
        }
    }

    override fun onDocumentCancelled(docId: Int) {
        Log.infoWithTag(TAG, "stopping in-progress download for doc $docId")
        // Only flags the id; the running download stops at the next chunk check in writeContent.
        this.cancelledDocIds.add(docId)
    }

    private fun createListener(
        listener: DownloadCallback2,
        doc: Document2,
        fileHolder: CacheFile
    ): DownloadCallback2 {
        return StoreUpdatingListener(fileHolder, listener, doc)
    }

    /**
     * Wraps the caller's listener, forwarding each callback and adding store updates.
     * downloadToFile calls onFailure after a successful write, and onDocumentReady calls onSuccess
     * in its isUnsupported branch. Database writes are posted to DatabaseWorker rather than run on
     * the calling thread.
     */
    private inner class StoreUpdatingListener internal constructor(
        private val file: CacheFile, private val wrapped: DownloadCallback2,
        private val doc: Document2
    ) : DownloadCallback2() {

        override fun onSuccess() {
            Log.infoWithTag(TAG, "DownloadListener: canceled")
            this.wrapped.onSuccess()
            // The forward happens first, and then the document's offline state is set to 0 on the
            // database worker.
            DatabaseWorker.post2 { markDocumentCanceled(doc) }
        }

        override fun onFailure() {
            Log.infoWithTag(TAG, "DownloadListener: downloaded")
            this.wrapped.onFailure()
        }

        override fun setListener(meta: DownloadInfo) {
            // The base call comes first; writeContent and downloadToFile later read meta back
            // through this wrapper. The title also becomes the file name and is saved in the
            // "filetype" column.
            super.setListener(meta)
            this.file.name = meta.title
            this.wrapped.setListener(meta)
            DatabaseWorker.post2 { saveFileType(doc, meta) }
        }

        override fun onProgress(progress: Long) {
            this.wrapped.onProgress(progress)
        }

        private fun markDocumentCanceled(doc: Document2) {
            documentStore.setDocumentOfflineState(doc, 0)
        }

        private fun saveFileType(doc: Document2, meta: DownloadInfo) {
            documentStore.updateStringColumn(doc.docId.toLong(), "filetype", meta.title)
        }
    }

    @Throws(DownloadException::class)
    private fun checkResponse(docId: Int, response: ApiResponse) {
        if (!response.isSuccessful) {
            val failure = response.failure
            val error: Task? = failure.data
            // A connection error always gives 10003. Otherwise the Task's code is used, or 10000
            // when the failure carries no Task. For example, a non-connection failure with null
            // data throws DownloadException(10000, reason).
            val status = if (!failure.isConnectionError()) error?.code ?: 10000
            else 10003
            Log.debugWithTag(
                TAG, "receiving data for document docId " + docId
                    + " status code " + status + " failed with reason " + failure.reason
            )
            throw DownloadException(status, failure.reason)
        }
    }

    @Throws(DownloadException::class)
    private fun getOrFetchDocument(docId: Int): Document2 {
        var document = this.documentStore.getDocument(docId)
        if (document == null) {
            // The response is not used directly. The store is read again, and if the document is
            // still absent the download fails with 10005.
            ApiClient.get(ApiRequest.DocumentInfoRequest.create(docId)).execute()
            document = this.documentStore.getDocument(docId)
            if (document == null) {
                throw DownloadException(10005, "documents/info failed")
            }
        }
        return document
    }

    private fun scheduleDiskSizeUpdate(context: Context, docId: Int) {
        DatabaseWorker.post2 { updateDiskFileSize(context, docId, this@NonStreamingDownloader) };
    }

    private fun updateDiskFileSize(
        context: Context?,
        docId: Int,
        downloader: NonStreamingDownloader
    ) {
        // The size is read before the null check on context, and it is stored as a decimal string
        // in the "disk_file_size" column.
        val size = SolvirelFileUtils.getNamedSize(context, docId.toString(), null).toInt()
        if (context != null) {
            downloader.documentStore.updateStringColumn(
                docId.toLong(),
                "disk_file_size",
                "" + size
            )
        }
    }

    @Throws(DownloadException::class, IOException::class, NoSuchAlgorithmException::class)
    private fun writeContent(
        docId: Int, file: File, listener: DownloadCallback2, stream: InputStream,
        storeOffline: Boolean
    ) {
        val contentDst = File(file, "content")
        // Content flagged as drm is written unbuffered and encrypted with the document key
        val status = listener.meta.status
        // A status above 0 is set in openStream when a "drm" cookie is present. Such content is
        // written unbuffered and XOR-ed with a key generated and stored for this docId on every
        // download.
        val writer = if (status > 0) {
            WrappedOutputStream(FileOutputStream(contentDst))
        } else {
            WrappedOutputStream(BufferedOutputStream(FileOutputStream(contentDst)))
        }

        writer.use {
            val buf = ByteArray(4096)
            val keyBuf = if (status > 0) KeyManager.generateAndStoreKey(docId).encoded else null
            val streamSize = listener.meta.size.toFloat()
            var amt = StreamUtils.readChunk(stream, buf)
            var downloadIteration = 0
            var position = 0
            while (amt > 0) {
                // The check runs before the chunk is written, so a cancelled download never writes
                // its last-read chunk. The use block closes the writer, and onDocumentReady's
                // catch deletes the files.
                if (this.cancelledDocIds.contains(docId)) {
                    throw DownloadException(10001, "download cancelled")
                }
                position += amt
                listener.onProgress(position.toLong())
                downloadIteration++
                if (downloadIteration % 10 == 5) {
                    val progress = (position / streamSize) * 100
                    this.downloadQueue.floatStore.setFloat(docId, progress)
                    if (storeOffline) {
                        val downloadProgressEvent =
                            DownloadProgressEvent(docId, floor(progress).toInt())
                        EventBusPosting.postEvent(
                            EventBus.getDefault(),
                            downloadProgressEvent
                        )
                        Log.debugWithTag(
                            TAG,
                            "DownloadProgressEvent posted for $docId with progress: $progress"
                        )
                    }
                }
                if (keyBuf != null) {
                    // XOR the chunk with the key, continuing at the current stream offset
                    var i = 0
                    // position was already advanced by amt, so subtracting it gives the absolute
                    // offset of buf[0]. With a 16-byte key and a second 4096-byte chunk, the
                    // offset is 4096 and byte i uses key[(4096 + i) % 16]. Chunk boundaries
                    // therefore do not change the result.
                    val offset = position - amt
                    while (i < amt) {
                        buf[i] = (buf[i].toInt() xor keyBuf[(offset + i) % keyBuf.size].toInt()).toByte()
                        i++
                    }
                }
                // Only the amt bytes read are written, so a short final chunk leaves no stale
                // bytes from the previous read.
                writer.write(buf, 0, amt)
                amt = StreamUtils.readChunk(stream, buf)
            }
        }
    }

    /**
     * Makes two requests in order, a token and then the download using that token. Each response
     * goes through checkResponse, so a non-success status surfaces as its DownloadException code.
     * Only after that are the cookies parsed and the directory and meta file prepared.
     */
    private fun openStream(docId: Int, listener: DownloadCallback2, file: File): InputStream {
        try {
            Log.infoWithTag(TAG, "start downloading document with docId $docId")
            var response = ApiClient.get(ApiRequest.DocumentAccessTokenRequest.create(docId)).execute()
            // A null response fails the !! and lands in the generic catch as 10005.
            this.checkResponse(docId, response!!)
            val dt: DocumentDownloadToken = response.data as DocumentDownloadToken
            val pass = dt.token
            // A null or empty token fails with code 5, which the DownloadException catch rethrows
            // unchanged.
            if (pass == null || pass.length == 0) {
                throw DownloadException(
                    5,
                    "Invalid token for download: " + dt.token
                )
            }
            response = ApiClient.get(ApiRequest.DocumentDownloadRequest.create(docId, pass)).execute()
            this.checkResponse(docId, response!!)

            Log.infoWithTag(TAG, "receiving data for document docId $docId")
            val streamResponse: StreamResponse = response.data as StreamResponse
            // The cookies drive the metadata. "format" goes into the DownloadInfo constructor and
            // "filesize" must parse as a Long (a missing value ends in 10005). The presence of
            // "drm" sets status 1, the presence of "preview" sets completed, and "gap" becomes
            // path.
            val meta = DownloadInfo(streamResponse.cookies.get(KEY_FORMAT))
            meta.size = streamResponse.cookies.get(KEY_FILESIZE)!!.toLong()
            meta.status = if (streamResponse.cookies.get("drm") != null) 1 else 0
            meta.completed = streamResponse.cookies.get("preview") != null
            meta.path = streamResponse.cookies.get("gap")
            documentStore.setPartialContent(docId.toLong(), meta.completed)
            // Called before any content arrives, so the wrapper records the title in the file name
            // and database ahead of the write.
            listener.setListener(meta)

            if (!file.exists()) {
                Log.infoWithTag(TAG, "directory didn't exist -> make dirs")
                if (!file.mkdirs()) {
                    Log.fatalWithTag(TAG, "failed to make directory: " + file.absolutePath)
                }
            }

            // All cookies are saved as properties in "meta", replacing any old file. A failed
            // write is only logged, and the download continues without it.
            val propfile = File(file, "meta")
            val properties = Properties()
            properties.putAll(streamResponse.cookies)
            if (propfile.exists()) {
                Log.infoWithTag(TAG, "delete meta file")
                SolvirelFileUtils.safeDelete(propfile)
            }
            var out: FileOutputStream? = null
            try {
                out = FileOutputStream(propfile)
                properties.store(out, "don't touch")
            } catch (e: IOException) {
                Log.fatalWithThrowable(
                    TAG,
                    "failed to store rawResponse's cookies to metafile's properties",
                    e
                )
                // eat the exception
            } finally {
                IoUtils.closeQuietly(out)
            }

            // The caller owns this stream; downloadToFile closes it in its finally block.
            return streamResponse.getInputStream()
        } catch (e: DownloadException) {
            throw e
        } catch (e: Exception) {
            Log.errorWithThrowable(TAG, "Unexpected error downloading document", e);
            // Any non-DownloadException, including parsing and null failures above, becomes 10005.
            throw DownloadException(10005, "no entity")
        }
    }

    @Throws(DownloadException::class)
    private fun downloadToFile(
        doc: Document2, file: File, listener: DownloadCallback2,
        storeOffline: Boolean
    ): DownloadInfo {
        var stream: InputStream? = null

        val docId = doc.docId
        if (file.exists()) {
            SolvirelFileUtils.deleteDocumentFiles(this.context, docId, file)
        }

        try {
            if (!file.mkdirs()) {
                Log.fatalWithTag(TAG, "failed to make directory: " + file.absolutePath)
            }
            stream = openStream(docId, listener, file)
            // The downloading state is set only after both requests succeed, so token or request
            // failures never mark the document as downloading.
            this.storeHelper.setDocumentStateDownloading(doc, storeOffline)
            writeContent(docId, file, listener, stream, storeOffline)
            // These steps run only after writeContent returns without throwing: the document
            // leaves the download list and the completion event is posted.
            this.downloadQueue.downloadList.remove4(doc)
            Log.debugWithTag(
                TAG,
                "DownloadFinishedEvent posted for $docId and store offline is $storeOffline"
            )
            EventBusPosting.postEvent(
                EventBus.getDefault(),
                DownloadCompleteEvent(docId, storeOffline)
            )
            // A lastModifiedTime of 0 schedules the on-disk size to be computed and stored on the
            // database worker.
            if (doc.lastModifiedTime == 0L) {
                scheduleDiskSizeUpdate(context, docId)
            }
            // On the wrapper this only forwards to the caller's onFailure, which here marks the
            // end of a completed write.
            listener.onFailure()
        } catch (e: DownloadException) {
            throw e
        } catch (e: IOException) {
            // IOExceptions are split by OutOfStorageUtils into 10006 and 10000. onDocumentReady's
            // retry and event logic then branches on the resulting exception.
            if (OutOfStorageUtils.isOutOfStorageException(e)) {
                throw DownloadException(10006, e.message)
            } else {
                throw DownloadException(10000, e.message)
            }
        } catch (e: Exception) {
            throw DownloadException(10000, e.message)
        } finally {
            IoUtils.closeQuietly(stream)
        }
        return listener.meta
    }

    companion object {

        private val TAG = "NonStreamingDownloader"

        private val KEY_FORMAT = "format"
        private val KEY_FILESIZE = "filesize"

        /**
         * Shared by the early abort in onDocumentReady and its retry check, which read the count
         * through getInt and getCount respectively.
         */
        private val MAX_DOWNLOAD_RETRY = 3
    }

}

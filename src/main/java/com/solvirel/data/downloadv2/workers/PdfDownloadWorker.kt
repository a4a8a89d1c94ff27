/*
 * Downloads one document's content in a background WorkManager job, writing the response body into
 * a per-document directory while a foreground notification shows progress. doWork reads the
 * document id and offline flag from input data, loads the document and its file holder, clears old
 * files and calls downloadToFile. downloadToFile opens the network stream through
 * openDownloadStream and copies it with copyDownloadStream. openDownloadStream sets meta from the
 * response cookies, and the copy loop, the analytics call and getForegroundInfo all read it
 * afterwards. Every failure reaches doWork as a DownloadException, which it turns into a retry or
 * a failure result.
 */
package com.solvirel.data.downloadv2.workers

import app.analytics.SolvirelAnalytics
import android.content.ContentValues
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.api.ApiService
import com.solvirel.app.download.OutOfStorageUtils
import com.solvirel.data.download.CacheFile
import com.solvirel.data.download.DownloadException
import com.solvirel.data.download.DownloadInfo
import com.solvirel.data.download.SolvirelFileUtils
import app.database.DocumentsDbAdapter
import app.di3.ServiceLocator
import app.download.state.DownloadWorkUtils
import app.events.EventBusPosting
import app.download.event.StorageFullEvent
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.security.NoSuchAlgorithmException
import java.util.Properties
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import app.injection2.Log
import document.model.Document2
import app.network.api.ApiConfig
import download.DownloadUtils
import downloadstate.OfflineManager
import org.greenrobot.eventbus.EventBus
import app.library.sync.DocumentStore
import streamoutput.WrappedOutputStream
import streams.StreamUtils
import app.util3.IoUtils
import app.util3.KeyManager

class PdfDownloadWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    init {
        ServiceLocator.get().inject(this)
    }

    companion object {
        private const val TAG = "PdfDownloadWorker"
    }

    @Inject
    lateinit var netStatus: ApiConfig

    @Inject
    lateinit var apiRepo: ApiService

    @Inject
    lateinit var ioCoroutineContext: CoroutineContext

    @Inject
    lateinit var dbDispatcher: CoroutineContext


    /**
     * Copied from input data at the start of doWork; later read by the progress updates and by
     * handleDownloadFailure to choose between retry and failure.
     */
    private var storeForOffline = false
    /**
     * document and fileInfo are assigned in doWork before any download step reads them.
     */
    private lateinit var document: Document2
    private lateinit var fileInfo: CacheFile
    /**
     * Set by openDownloadStream from the response cookies; getForegroundInfo checks isInitialized
     * because it may run before that.
     */
    private lateinit var meta: DownloadInfo
    /**
     * Running byte count of the current copy, reset to 0 in copyDownloadStream and read by
     * getForegroundInfo to compute progress.
     */
    private var downloadedBytes = 0
    private val documentDao = DocumentsDbAdapter.getInstance()
    @Inject lateinit var documentRepository: DocumentStore

    /**
     * Wraps the open and copy steps so that every failure leaves as a DownloadException. An
     * IOException that OutOfStorageUtils recognizes becomes code 10006, any other IOException or
     * exception becomes 10000, and a DownloadException passes through unchanged; the input stream
     * is closed in finally on every path.
     */
    @Throws(DownloadException::class)
    private suspend fun downloadToFile(isForStoreOffline: Boolean) {
        val file = fileInfo.file
        val docId = document.docId
        var `is`: InputStream? = null

        try {
            // A false result from mkdirs aborts with code 10007 before any network call is made.
            if (!file.mkdirs()) {
                Log.fatalWithTag(TAG, "failed to make directory: ${file.absolutePath}")
                throw DownloadException(10007, "failed to make directory")
            }

            `is` = openDownloadStream()
            copyDownloadStream(`is`, isForStoreOffline)

            // Record the size on disk when the document has no modification time
            if (document.lastModifiedTime == 0L) {
                recordDiskFileSize(docId)
            }
        } catch (e: DownloadException) {
            throw e
        } catch (e: IOException) {
            if (OutOfStorageUtils.isOutOfStorageException(e)) {
                throw DownloadException(10006, e.message)
            }

            throw DownloadException(10000, e.message)
        } catch (e: Exception) {
            throw DownloadException(10000, e.message)
        } finally {
            IoUtils.closeQuietly(`is`)
        }
    }

    /**
     * Reads the size stored under the document id and writes it as a string into the
     * disk_file_size column, on the database dispatcher.
     */
    private suspend fun recordDiskFileSize(docId: Int) {
        withContext(dbDispatcher) {
            val actualSize = SolvirelFileUtils.getNamedSize(applicationContext, docId.toString(), null).toInt()
            documentDao.updateStringColumn(docId.toLong(), "disk_file_size", actualSize.toString())
        }
    }

    /**
     * Streams the body into the "content" file in 4096-byte chunks until readChunk returns 0 or
     * less. When meta.status is positive, a per-document key is generated and each byte is XORed
     * with it. Progress goes to WorkManager and the notification only when storeToDevice is true.
     */
    @Throws(IOException::class, NoSuchAlgorithmException::class)
    private suspend fun copyDownloadStream(`is`: InputStream, storeToDevice : Boolean) {
        val docId = document.docId
        val info = meta
        val downloadLocation = File(fileInfo.file, "content")
        // status comes from openDownloadStream, which sets it to 1 when a drm cookie is present;
        // in that case the file stream is not wrapped in a BufferedOutputStream.
        val fout = if (info.status.toInt() > 0) {
            WrappedOutputStream(FileOutputStream(downloadLocation))
        } else {
            WrappedOutputStream(BufferedOutputStream(FileOutputStream(downloadLocation)))
        }

        fout.use {
            val buf = ByteArray(4096)
            // Reset so that the count, and the progress getForegroundInfo derives from it, starts
            // from zero for this copy.
            downloadedBytes = 0
            val keyBytes = if (info.status > 0) {
                KeyManager.generateAndStoreKey(docId).encoded
            } else {
                null
            }

            val size = info.size

            var progress = 0
            var loops = 0

            var bytes = StreamUtils.readChunk(`is`, buf)
            while (bytes > 0) {
                downloadedBytes += bytes
                loops++

                // update notification every 10 loops so we don't hammer the system
                if (loops % 10 == 5) {
                    // Runs on loops 5, 15, 25 and so on; for example, 40960 bytes read of a size
                    // of 81920 gives 40960 / 81920 * 100 = 50.
                    progress = (downloadedBytes.toFloat() / size * 100).toInt()
                    if (storeToDevice) {
                        setProgress(DownloadWorkUtils.buildDownloadInputData(docId, progress, storeForOffline))
                        setForeground(DownloadUtils.createDownloadNotification(applicationContext, progress, docId, document.title, true))
                    }
                }

                keyBytes?.let {
                    // startByte is this chunk's offset in the whole file, so the key position
                    // carries on across chunks: with a 16-byte key and a chunk starting at 4096,
                    // byte i uses key index (4096 + i) % 16.
                    val startByte = downloadedBytes - bytes
                    for (i in 0 until bytes) {
                        buf[i] = (buf[i].toInt() xor keyBytes[(startByte + i) % keyBytes.size].toInt()).toByte()
                    }
                }

                fout.write(buf, 0, bytes)
                bytes = StreamUtils.readChunk(`is`, buf)
            }
        }
    }

    /**
     * Fetches a token and then the document data, and saves the response cookies as metadata in
     * meta, in the database and in a "meta" properties file. It returns the data stream for the
     * caller to copy and close. An empty token fails with code 5, and any other
     * non-DownloadException failure closes the stream and becomes code 10005.
     */
    private suspend fun openDownloadStream(): InputStream {
        val file = fileInfo.file
        var fout: FileOutputStream? = null
        var dataStream: InputStream? = null
        val docId = document.docId

        try {
            Log.infoWithTag(TAG, "start downloading document with docId $docId")
            val token = apiRepo.fetchBookmarks(docId)

            if (token.token.isNullOrEmpty()) {
                throw DownloadException(5, "Invalid token for download: ${token.token}")
            }

            val data = apiRepo.fetchDocumentPage(docId, token.token)
            dataStream = data.inputStream

            Log.infoWithTag(TAG, "receiving data for document docId $docId")
            // format becomes the file type, and filesize must be present or the !! throws, which
            // the outer catch turns into code 10005. The presence of drm and preview sets status
            // and completed, and gap is stored as the path.
            val info = DownloadInfo(data.cookies["format"] as String?)
            info.size = (data.cookies["filesize"]!! as String).toLong()
            info.status = if (data.cookies["drm"] != null) 1 else 0
            info.completed = (data.cookies["preview"] != null)
            info.path = data.cookies["gap"] as String?
            withContext(dbDispatcher) {
                documentDao.setPartialContent(docId.toLong(), info.completed)
            }
            meta = info

            // The file type taken from the format cookie also goes into the filetype column, which
            // doWork later reads back into fileInfo.name.
            fileInfo.name = info.title

            withContext(dbDispatcher) {
                val values = ContentValues()
                values.put("filetype", info.title)
                values.put("meta_gaps", info.path)
                values.put("is_partial_doc", if (info.completed) "1" else "0")
                documentDao.updateDocument(docId.toLong(), values)
            }

            if (!file.exists()) {
                Log.infoWithTag(TAG, "directory didn't exist -> make dirs")
                if (!file.mkdirs()) {
                    Log.fatalWithTag(TAG, "failed to make directory: ${file.absolutePath}")
                }
            }

            val metaFile = File(file, "meta")

            // All response cookies are written to the meta file, replacing any existing one; a
            // failed write is only logged and does not stop the download.
            val p = Properties()
            p.putAll(data.cookies)

            if (metaFile.exists()) {
                Log.infoWithTag(TAG, "delete meta file")
                SolvirelFileUtils.safeDelete(metaFile)
            }

            try {
                fout = FileOutputStream(metaFile)
                p.store(fout, "don't touch")
            } catch (e: IOException) {
                Log.fatalWithThrowable(TAG, "failed to store rawResponse's cookies to metafile's properties", e)
            }

            // On success the stream is left open for downloadToFile to close; dataStream is closed
            // only on the error paths.
            return data.inputStream
        } catch (e: DownloadException) {
            IoUtils.closeQuietly(dataStream)
            throw e
        } catch (e: Exception) {
            IoUtils.closeQuietly(dataStream)
            Log.errorWithThrowable(TAG, "Unexpected error downloading document", e)
            throw DownloadException(10005, "no entity")
        } finally {
            // The meta file stream is closed on every path, including when store threw.
            IoUtils.closeOutputQuietly(fout)
        }
    }

    /**
     * Order matters here: document and fileInfo are loaded before setForeground and the download.
     * Existing files are deleted first, and the download runs only if the holder no longer exists
     * after that deletion.
     */
    override suspend fun doWork(): Result {
        storeForOffline = inputData.getBoolean("is_store_for_offline", false)
        val docId = inputData.getInt("doc_id", -1)
        setProgress(DownloadWorkUtils.buildDownloadInputData(docId, 0, storeForOffline))
        if (storeForOffline) {
            // Offline downloads stop once runAttemptCount, which counts from 0, reaches 3, giving
            // at most three attempts; other downloads skip this cap.
            if (runAttemptCount >= 3) {
                Log.fatalWithTag(TAG, "max retries reached, abort download")
                return DownloadWorkUtils.buildFailureResult(docId)
            }
        }
        // A missing document ends the work with a failure result before any notification or file
        // work.
        document = documentRepository.getDocumentOrNull(docId, true) ?: return DownloadWorkUtils.buildFailureResult(docId, "Document not found")
        fileInfo = SolvirelFileUtils.getDocumentFileHolder(applicationContext, docId)

        // creater a notification so user knows download has started
        setForeground(DownloadUtils.createDownloadNotification(applicationContext, 0, docId, document.title, storeForOffline))
        try {
            if (fileInfo.exists()) {
                SolvirelFileUtils.deleteDocumentFiles(applicationContext, docId, fileInfo.file)
            }

            if (!fileInfo.exists()) {
                val startTime = System.currentTimeMillis()
                downloadToFile(storeForOffline)
                SolvirelAnalytics.DownloadAnalytics.logDownloadTime(docId, meta, startTime, true, document.documentType, null, null, false)
            }

            // The file type is read back from the database, where openDownloadStream stored it.
            if (fileInfo.exists()) {
                fileInfo.name = documentDao.getFiletype(docId)
            }
            return DownloadWorkUtils.buildSuccessResult(docId, storeForOffline)
        } catch (e: DownloadException) {
            // Partial files are removed before choosing between retry and failure, so neither path
            // leaves a half-written document on disk.
            SolvirelFileUtils.deleteDocumentFiles(applicationContext, docId, fileInfo.file)

            // Retry if job is set to retry and _still_ online. Exceptional cases like out of storage and forbidden should still go through failure path.
            if (runAttemptCount < 3) {
                // Takes the first emitted connection status. A retry is returned only while
                // runAttemptCount is below 3, the device has internet, and the error is not out of
                // storage, network, forbidden or no access; every other case falls to
                // handleDownloadFailure.
                val connectedStatus = netStatus.observeStatus().first()
                if (connectedStatus.hasInternet &&
                !e.isOutOfStorage() &&
                !e.isNetworkError() &&
                !e.isForbidden() &&
                !e.isNoAccess()) {
                    Log.errorWithThrowable(TAG, "download failed but still online with storage space free, retry attempt : $runAttemptCount", e)
                    return Result.retry()
                }
            }
            return handleDownloadFailure(docId, e)
        }
    }

    private fun handleDownloadFailure(docId: Int, e: DownloadException) : Result {
        // Offline downloads still retry here for any error except out of storage, so the cap at
        // the start of doWork is what ends them; other downloads fail at once.
        return if (storeForOffline && !e.isOutOfStorage()) {
            Log.errorWithThrowable(TAG, "error downloading file. queuing to try again later", e)
            SolvirelAnalytics.DownloadAnalytics.logFailed(document.docId, OfflineManager.RemovalReason.download_error, SolvirelAnalytics.DownloadAnalytics.DownloadStatus.downloading)
            Result.retry()
        } else {

            // Only out-of-storage failures post a StorageFullEvent for docId.
            if (e.isOutOfStorage()) {
                EventBusPosting.postEvent(EventBus.getDefault(), StorageFullEvent(docId))
            }
            Log.errorWithThrowable(TAG, "error downloading file for reader. do not queue for later", e)
            SolvirelAnalytics.DownloadAnalytics.logFailedWithCode(document.docId, OfflineManager.RemovalReason.download_error, SolvirelAnalytics.DownloadAnalytics.DownloadStatus.downloading, e.code)
            DownloadWorkUtils.buildFailureResult(docId)
        }
    }

    /**
     * Builds the notification showing the ongoing download progress while the work runs in the foreground.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        // Rebuilds state from input data because it may run apart from doWork. Progress shows only
        // when meta is already set and the work is an offline download, using the same percent
        // formula as the copy loop; otherwise it shows 0.
        val docId = inputData.getInt("doc_id", -1)
        val doc = documentRepository.getDocumentOrNull(docId, true)
        if (doc == null) {
            return DownloadUtils.createDownloadNotification(applicationContext, 0, docId, null, false)
        }
        val isStoreForOffline = inputData.getBoolean("is_store_for_offline", false)
        if (::meta.isInitialized && isStoreForOffline) {
            val progress = (downloadedBytes.toFloat() / meta.size * 100).toInt()
            return DownloadUtils.createDownloadNotification(applicationContext, progress, docId, doc.title, true)
        }
        return DownloadUtils.createDownloadNotification(applicationContext, 0, docId, doc.title, false)
    }
}

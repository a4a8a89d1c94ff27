/*
 * Runs as a WorkManager coroutine job that makes sure an EPUB document's font packages and chapter
 * files are on disk, and reports to a bridge object where each file can be loaded from. doWork
 * reads the job input, looks up the document and its access token, and checks free storage. It
 * then takes one of two paths: it resolves and reports a single named file, or it fetches lists of
 * font packages and then chapters through DownloadStreamBuilder and unpacks them with
 * DownloadUtils.extractEncryptedZip. When storing offline, each successful step advances a shared
 * counter that feeds setProgress, the foreground notification and getForegroundInfo.
 * createDownloadFailureResult sorts thrown errors into retry or failure results.
 */
package com.solvirel.data.downloadv2.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import app.api.ApiService
import com.solvirel.api.models.TokenResponse
import com.solvirel.app.download.OutOfStorageUtils
import com.solvirel.data.download.DownloadException
import com.solvirel.data.download.DownloadRequest
import com.solvirel.data.download.DownloadRequest.DownloadPriority
import com.solvirel.data.download.DownloadStreamBuilder
import com.solvirel.data.download.SolvirelFileUtils
import app.cache.content.ContentServer
import app.library.sync.DocumentStore
import app.library.sync.EpubDataFlowBridge
import document.model.Document2
import download.DownloadUtils
import app.download.state.DownloadWorkUtils
import org.greenrobot.eventbus.EventBus
import app.events.EventBusPosting
import logging.LogUtils
import app.di3.ServiceLocator
import app.download.event.StorageFullEvent
import app.reader3.TransferResult
import app.database.DocumentsDbAdapter
import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import javax.inject.Named
import javax.net.ssl.SSLException
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * WorkManager builds it from the two constructor arguments, and every other dependency arrives
 * through field injection in init.
 */
class EpubContentWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    @Inject
    lateinit var downloadManager: ApiService

    @Inject
    lateinit var workerData: DocumentsDbAdapter

    /**
     * Receives every per-file outcome: emitFileUri for a usable file and emitFileStatus with a
     * TransferResult otherwise. The last argument is the chapter index, or -1 for fonts and
     * metadata.
     */
    @Inject
    lateinit var epubDataFlowBridge: EpubDataFlowBridge

    /**
     * Queried in both doWork and getForegroundInfo with the same docId. A missing document ends
     * doWork with a failure and gives getForegroundInfo an untitled notification.
     */
    @Inject
    lateinit var documentRepository: DocumentStore

    /**
     * Runs the whole storage and download phase of doWork and is also handed to
     * extractEncryptedZip.
     */
    @Inject
    @field:Named("io_coroutine_context")
    lateinit var ioCoroutineContext: CoroutineContext

    @Inject
    @field:Named("computation_coroutine_context")
    lateinit var computationContext: CoroutineContext

    /**
     * Counts the steps that can advance progress. doWork writes it before any download, and
     * processDocument and getForegroundInfo use it as the divisor. While it is 0,
     * getForegroundInfo shows 0% and skips the division.
     */
    private var totalSteps = 0
    /**
     * Completed steps, advanced only by processDocument. It is atomic, so getForegroundInfo reads
     * the latest increment.
     */
    private val progressCounter = AtomicInteger(0)

    init {
        // Fills the @Inject fields while the object is built, so the lateinit fields read in
        // doWork and getForegroundInfo are set before WorkManager calls them.
        ServiceLocator.get().inject(this)
    }

    override suspend fun doWork(): Result {
        // Missing keys fall back to -1, false, an empty path or empty arrays.
        val docId = inputData.getInt("doc_id", -1)
        val isStoreForOffline = inputData.getBoolean("is_store_for_offline", false)
        val chapterIndexToReport = inputData.getInt(
            "chapter_index_for_single_chapter",
            -1
        )
        val isLoadingForReader = inputData.getBoolean("is_loading_for_reader", false)
        val singleFile = inputData.getString("single_file_path") ?: ""
        val fontPackagesToProcess = inputData.getStringArray("font_packages")
            ?: emptyArray()
        val chaptersToProcess = inputData.getStringArray("chapter_paths")
            ?: emptyArray()
        // A non-empty single_file_path sends doWork into the single-file branch, which returns
        // before the font and chapter loops run, even when those arrays are also given.
        val isSingleFileDownload = singleFile.isNotEmpty()

        // Example: 2 font packages, 3 chapters and no single file give 5 steps, so each successful
        // step adds 20%.
        totalSteps =
            fontPackagesToProcess.size + chaptersToProcess.size + (if (isSingleFileDownload) 1 else 0)

        // Every result built below carries this value, so callers can tell a reader-triggered job
        // from a plain content job.
        val downloadType = if (isLoadingForReader) {
            "download_type_content_reader"
        } else {
            "download_type_content"
        }

        LogUtils.verbose(
            TAG, "Started loading content for epub docId = $docId. " +
                    "Font packages = ${fontPackagesToProcess.joinToString()}, " +
                    "chapters = ${chaptersToProcess.joinToString()}, " +
                    "Single file = $singleFile, " +
                    "Download type = $downloadType and " +
                    "chapterIndex if applicable = $chapterIndexToReport"
        )

        val document = documentRepository.getDocumentOrNull(docId, true)
        if (document == null) {
            return DownloadWorkUtils.buildFailureResult(
                docId,
                "Document not found",
                downloadType
            )
        }

        // formatInfo is the TokenResponse later sent with each chapter request. A null or unissued
        // token fails the job before any storage check or download.
        val accessToken = document.formatInfo
        if (accessToken == null || accessToken.tokenNotIssued()) {
            return DownloadWorkUtils.buildFailureResult(
                docId, "Access token not issued when attempting to download fonts and chapters",
                downloadType
            )
        }

        // For offline storage the job is promoted to the foreground at 0% before any work starts.
        // Other jobs publish neither progress nor a notification here.
        if (isStoreForOffline) {
            setProgress(DownloadWorkUtils.buildDownloadInputData(docId, 0, true, downloadType))
            setForeground(
                DownloadUtils.createDownloadNotification(
                    applicationContext, 0, docId,
                    document.title, true
                )
            )
        }

        return withContext(ioCoroutineContext) {
            // Checked once, before any network or file work. The status is reported against the
            // first font package, else the first chapter, else an empty path, and the job fails
            // without going through the retry logic.
            if (!OutOfStorageUtils.hasSufficientStorage(document.readingPosition)) {
                val fontPackage = fontPackagesToProcess.firstOrNull()
                    ?: chaptersToProcess.firstOrNull() ?: ""
                epubDataFlowBridge.emitFileStatus(
                    fontPackage, TransferResult.OUT_OF_STORAGE_ERROR,
                    chapterIndexToReport
                )
                return@withContext DownloadWorkUtils.buildFailureResult(docId, "Out of storage", downloadType)
            }

            // Any exception from the branches below, including those from opening streams and
            // extracting, lands in this catch. One failing font or chapter therefore stops all
            // remaining items.
            try {
                // 1. Single file: font, metadata or chapter
                if (isSingleFileDownload) {
                    if (singleFile.startsWith("fonts/")) {
                        val contentFileUrl =
                            ContentServer.buildUrl(singleFile, docId, true)
                        val parts = singleFile.split("/")

                        // Example: fonts/a/b.ttf splits into 3 parts and goes on, while
                        // fonts/a.ttf gives 2 parts. A malformed path is reported as PARSING_ERROR
                        // but still ends with a success result, so it causes no rerun.
                        if (parts.size != 3) {
                            LogUtils.errorWithTag(TAG, "invalid font file: $singleFile")
                            epubDataFlowBridge.emitFileStatus(
                                singleFile, TransferResult.PARSING_ERROR,
                                -1
                            )
                            return@withContext DownloadWorkUtils.buildSuccessResult(
                                docId, isStoreForOffline, downloadType
                            )
                        } else {
                            val fontPackage = parts[1] // e.g. fonts/<fontPackage>/<fontRef>
                            // A false result means the package is still missing after extraction.
                            // That is reported as FILE_NOT_FOUND, and the job still succeeds.
                            if (downloadFontPackage(docId, fontPackage)) {
                                epubDataFlowBridge.emitFileUri(
                                    singleFile, contentFileUrl!!,
                                    -1
                                )
                            } else {
                                epubDataFlowBridge.emitFileStatus(
                                    singleFile, TransferResult.FILE_NOT_FOUND,
                                    -1
                                )
                            }
                        }
                    } else if (chapterIndexToReport == -1) { // index == -1 => this was a metadata
                        val contentFileUrl =
                            ContentServer.buildUrl(singleFile, docId, true)
                        // On this path metadata and chapter files are only checked for on disk,
                        // never downloaded. A missing file asks for a retry until the attempt
                        // limit is reached, then fails.
                        if (!hasDocumentFile(docId, singleFile)) {
                            return@withContext createRetryOrFailureResult(
                                docId,
                                "Metadata file not found " + singleFile +
                                        " for document ${docId}",
                                downloadType
                            )
                        } else {
                            LogUtils.debugWithTag(
                                TAG,
                                "Already has metadata file $singleFile for document ${docId}"
                            )
                            epubDataFlowBridge.emitFileUri(
                                singleFile, contentFileUrl!!,
                                -1
                            )
                        }
                    } else { // is chapter
                        val contentFileUrl =
                            ContentServer.buildUrl(singleFile, docId, true)
                        // Same check as for metadata, but the URI is reported with the chapter
                        // index so the receiver can match it to the chapter it asked for.
                        if (!hasDocumentFile(docId, singleFile)) {
                            return@withContext createRetryOrFailureResult(
                                docId,
                                "Chapter file not found " + singleFile +
                                        " for document ${docId}",
                                downloadType
                            )
                        } else {
                            LogUtils.debugWithTag(
                                TAG,
                                "Already has chapter file $singleFile for document ${docId}"
                            )
                            epubDataFlowBridge.emitFileUri(
                                singleFile, contentFileUrl!!,
                                chapterIndexToReport
                            )
                        }
                    }
                    // Every single-file case that did not return earlier ends here.
                    // progressCounter is never advanced on this path.
                    return@withContext DownloadWorkUtils.buildSuccessResult(
                        docId, isStoreForOffline, downloadType
                    )
                }

                // 2. fonts processed before chapters
                for (fontPackage in fontPackagesToProcess) {
                    // Each package that is already present or was just fetched counts one step. A
                    // package still missing after extraction adds no progress, and the loop goes
                    // on.
                    if (downloadFontPackage(
                            docId, fontPackage
                        )
                    ) processDocument(
                        document,
                        isStoreForOffline
                    )
                }
                // 3. chapters processed after fonts
                for (chapter in chaptersToProcess) {
                    // Unlike fonts, chapters need the document's access token. Both loops share
                    // one counter: with 2 fonts and 3 chapters, the last chapter brings progress
                    // to 100%.
                    if (downloadChapter(
                            docId,
                            accessToken, chapter, isStoreForOffline
                        )
                    ) processDocument(
                        document, isStoreForOffline
                    )
                }
                // Reached even when some items returned false. Only thrown exceptions turn the run
                // into a retry or failure.
                DownloadWorkUtils.buildSuccessResult(
                    docId, isStoreForOffline, downloadType
                )
            } catch (e: Exception) {
                return@withContext createDownloadFailureResult(
                    docId,
                    e,
                    downloadType
                )
            }
        }
    }

    override suspend fun getForegroundInfo(): ForegroundInfo {
        // Reads the same input keys as doWork. A missing document gives an untitled notification
        // at 0% with the offline flag false.
        val docId = inputData.getInt("doc_id", -1)
        val document: Document2? = documentRepository.getDocumentOrNull(docId, true)
        return if (document == null) {
            DownloadUtils.createDownloadNotification(
                applicationContext, 0, docId, null, false
            )
        } else {
            val isStoreForOffline = inputData.getBoolean(
                "is_store_for_offline", false
            )
            // This shows the progress reached so far without advancing it. Before any step, and
            // when not storing offline, a 0% notification is used.
            val currentProgress = if (totalSteps > 0) {
                // Integer division: with 5 steps and 2 done, 2 * 100 / 5 gives 40.
                progressCounter.get() * 100 / totalSteps
            } else 0
            DownloadUtils.createDownloadNotification(
                applicationContext, currentProgress, docId,
                document.title, isStoreForOffline
            )
        }
    }

    /**
     * Returns true when the chapter file exists, whether it was already there or appeared after
     * extraction. Stream and extraction errors propagate to the catch in doWork.
     */
    private fun downloadChapter(
        docId: Int,
        accessToken: TokenResponse,
        chapterPath: String, isStoreForOffline: Boolean
    ): Boolean {
        // An existing file counts as success without any request, so a rerun after a retry skips
        // chapters fetched earlier.
        if (hasChapterFile(docId, chapterPath)) {
            LogUtils.debugWithTag(
                TAG, "Already has chapter file $chapterPath for document $docId"
            )
            return true
        }
        LogUtils.debugWithTag(
            TAG, "Request chapter file $chapterPath for document $docId"
        )
        // Resolved with the same helper that hasChapterFile uses, so the check after extraction
        // looks at the very file passed as the extraction target.
        val targetFile = SolvirelFileUtils.getNamedDocumentFile(
            applicationContext, docId, chapterPath
        )
        val request = DownloadRequest(
            docId, chapterPath, isStoreForOffline,
            accessToken, DownloadPriority.NORMAL
        )
        val stream = DownloadStreamBuilder(request).openStream()
        // use closes the stream whether extraction returns or throws.
        stream.use { inputStream ->
            DownloadUtils.extractEncryptedZip(
                inputStream!!,
                docId,
                targetFile!!,
                isStoreForOffline,
                ioCoroutineContext
            )
        }
        // Success is judged only by the file existing afterwards.
        return if (hasChapterFile(docId, chapterPath)) {
            LogUtils.debugWithTag(TAG, "Chapter downloaded: $chapterPath")
            true
        } else {
            LogUtils.debugWithTag(TAG, "Chapter not downloaded: $chapterPath")
            false
        }
    }

    /**
     * Follows the same check, fetch, recheck pattern as downloadChapter. The request carries only
     * the package name and priority, and extraction always receives false for offline storage.
     */
    private suspend fun downloadFontPackage(
        docId: Int,
        fontPackage: String
    ): Boolean {
        if (hasFontPackageDir2(fontPackage)) {
            LogUtils.debugWithTag(
                TAG,
                "Already hasFontPackageDir() == true, fontPackage = $fontPackage"
            )
            return true
        }
        LogUtils.debugWithTag(TAG, "request font file for package = $fontPackage")
        val targetFile = SolvirelFileUtils.getFontFile(applicationContext, fontPackage)

        val request = DownloadRequest(fontPackage, DownloadPriority.NORMAL)

        DownloadStreamBuilder(request).openStream().use { inputStream ->
            DownloadUtils.extractEncryptedZip(
                inputStream!!,
                docId,
                targetFile!!,
                false,
                ioCoroutineContext
            )
        }
        val isFontDir = hasFontPackageDir2(fontPackage)
        if (isFontDir) {
            LogUtils.debugWithTag(TAG, "Font downloaded: $fontPackage")
            return true
        } else {
            LogUtils.debugWithTag(TAG, "Font not downloaded: $fontPackage")
            return false
        }
    }

    /**
     * Branch order matters: SocketTimeoutException, UnknownHostException, SocketException and
     * SSLException are all IOExceptions, so they must be matched before the generic IOException
     * case.
     */
    private fun createDownloadFailureResult(
        docId: Int,
        e: Exception, downloadType: String
    ): Result {
        LogUtils.errorWithThrowable(
            TAG,
            "Download failure for document $docId with download type $downloadType",
            e
        )

        return when (e) {
            is SocketTimeoutException -> {
                // A timeout is retried while attempts remain, unlike the connection errors below,
                // which fail at once.
                createRetryOrFailureResult(docId, e.message ?: "", downloadType)
            }

            is UnknownHostException, is SocketException, is SSLException -> {
                DownloadWorkUtils.buildFailureResult(
                    docId,
                    "No internet connection: ${e.message}", downloadType
                )
            }

            is IOException -> {
                // Out-of-storage IO errors also post StorageFullEvent on the default EventBus so
                // listeners outside this worker learn of them, and they are never retried.
                if (OutOfStorageUtils.isOutOfStorageException(e)) {
                    EventBusPosting.postEvent(
                        EventBus.getDefault(),
                        StorageFullEvent(docId)
                    )
                    DownloadWorkUtils.buildFailureResult(
                        docId, "Out of storage",
                        downloadType
                    )
                } else {
                    createRetryOrFailureResult(
                        docId,
                        "Unknown IO exception", downloadType
                    )
                }
            }

            is DownloadException -> {
                when (e.code) {
                    // These codes and every unlisted code go through the retry counter. Only 10006
                    // fails immediately.
                    10003, 10004, 10005 -> {
                        createRetryOrFailureResult(docId, e.message ?: "", downloadType)
                    }

                    // out of storage
                    10006 -> {
                        EventBusPosting.postEvent(
                            EventBus.getDefault(),
                            StorageFullEvent(docId)
                        )
                        DownloadWorkUtils.buildFailureResult(
                            docId, e.message
                                ?: "", downloadType
                        )
                    }

                    else -> {
                        createRetryOrFailureResult(docId, e.message ?: "", downloadType)
                    }
                }
            }

            else -> {
                // Any other exception type fails at once. A null message becomes the text null
                // through toString.
                DownloadWorkUtils.buildFailureResult(docId, e.message.toString(), downloadType)
            }
        }
    }

    /**
     * Used by the chapter loop. An empty path is always false, and otherwise the file must exist
     * at the path from getNamedDocumentFile.
     */
    private fun hasChapterFile(docId: Int, inFile: String): Boolean {
        if (inFile.isEmpty()) return false
        val f = SolvirelFileUtils.getNamedDocumentFile(
            applicationContext, docId,
            inFile
        )
        return f != null && f.exists()
    }

    /**
     * Used only by the single-file branch. It differs from hasChapterFile only in resolving the
     * path through getDocumentFile.
     */
    private fun hasDocumentFile(docId: Int, inFile: String): Boolean {
        if (inFile.isEmpty()) return false
        val f = SolvirelFileUtils.getDocumentFile(
            applicationContext, docId, inFile
        )
        return f != null && f.exists()
    }

    /**
     * An empty id is never present and local is always present, so local is never fetched. Any
     * other id is present when its font file or directory exists.
     */
    private fun hasFontPackageDir2(packageId: String): Boolean {
        if (packageId.isEmpty()) return false
        if (packageId == "local") return true
        val f = SolvirelFileUtils.getFontFile(applicationContext, packageId)
        return f != null && f.exists()
    }

    private fun createRetryOrFailureResult(
        docId: Int,
        message: String, downloadType: String
    ): Result {
        // runAttemptCount is 0 on the first run, so with a limit of 2 the first two runs ask for a
        // retry and the third returns a failure.
        return if (runAttemptCount < MAX_RETRY_ATTEMPTS) {
            Result.retry()
        } else {
            DownloadWorkUtils.buildFailureResult(docId, message, downloadType)
        }
    }

    /**
     * Returns null without touching the counter unless storing offline. Otherwise it advances
     * progressCounter by one, publishes the new percentage as work progress and as the foreground
     * notification, and returns that notification, which doWork ignores.
     */
    private suspend fun processDocument(
        document: Document2,
        isStorageForOffline: Boolean
    ): ForegroundInfo? {
        if (!isStorageForOffline)
            return null
        val currentProgress =
            (progressCounter.incrementAndGet().toFloat() / totalSteps * 100).toInt()

        val progressData = DownloadWorkUtils.buildDownloadInputData(
            document.getDocId(),
            currentProgress, inputData.getBoolean("is_store_for_offline", false)
        )
        setProgress(progressData)

        val notification =
            DownloadUtils.createDownloadNotification(
                applicationContext,
                currentProgress, document.getDocId(),
                document.title, isStorageForOffline
            )
        setForeground(notification)
        return notification
    }

    companion object {
        private const val MAX_RETRY_ATTEMPTS = 2
        private const val TAG = "EPUB_CONTENT_WORKER"
    }
}

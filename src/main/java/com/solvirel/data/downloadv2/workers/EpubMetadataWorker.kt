/*
 * Runs as a WorkManager coroutine worker that loads an EPUB document's font packages and chapter
 * list, refreshes its access token, and downloads the metadata again when needed. doWork first
 * parses any cached metadata and TOC files in the document directory, then fetches a token. From
 * that token it deletes the document's files, deletes only chapter files, or keeps everything.
 * When content was refreshed or no usable cache existed, downloadAndParseMetadata extracts a fresh
 * archive and parses it again. Listeners hear about results through epubDataFlowBridge, the caller
 * gets font packages and chapter paths as output data, and exceptions become retry or failure
 * results.
 */
package com.solvirel.data.downloadv2.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.google.gson.JsonIOException
import com.google.gson.JsonSyntaxException
import com.solvirel.api.ApiRequestException
import com.solvirel.api.models.TokenResponse
import app.api.ApiService
import app.database.DocumentsDbAdapter
import app.di3.ServiceLocator
import com.solvirel.app.download.OutOfStorageUtils
import app.download.event.StorageFullEvent
import app.download.state.DownloadWorkUtils
import download.DownloadUtils
import app.events.EventBusPosting
import app.flow2.CoroutineLauncher
import app.library.sync.DocumentStore
import app.library.sync.EpubDataFlowBridge
import app.reader3.ChapterPosition
import app.reader3.FontPackageHolder
import app.reader3.NavigationItem
import com.solvirel.data.download.DownloadException
import com.solvirel.data.download.DownloadRequest
import com.solvirel.data.download.DownloadStreamBuilder
import com.solvirel.data.download.SolvirelFileUtils
import document.model.Document2
import db.GsonProvider
import java.io.File
import java.io.FileInputStream
import java.io.FileReader
import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject
import javax.net.ssl.SSLException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * Its collaborators are lateinit fields filled by ServiceLocator, so none of them can be used
 * before init has run.
 */
class EpubMetadataWorker(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {

    companion object {}

    @Inject
    lateinit var apiRepository: ApiService

    @Inject
    lateinit var ioCoroutineContext: CoroutineContext

    @Inject
    lateinit var dbDispatcher: CoroutineContext

    @Inject
    lateinit var epubDataFlowBridge: EpubDataFlowBridge

    @Inject
    lateinit var documentsDbAdapter: DocumentsDbAdapter

    @Inject
    lateinit var documentRepository: DocumentStore

    init {
        // Injecting in init means every field is set before WorkManager calls doWork or
        // getForegroundInfo.
        ServiceLocator.get().inject(this)
    }

    override suspend fun doWork(): Result {
        // A missing id falls back to -1, which the document lookup is expected to reject, giving
        // the "Document not found" failure.
        val docId = inputData.getInt("doc_id", -1)
        val document = documentRepository.getDocumentOrNull(docId, true)
            ?: return DownloadWorkUtils.buildFailureResult(docId, "Document not found")

        val specificDocDir = SolvirelFileUtils.getDocumentDir(applicationContext, docId)
        val metadataFile = File(specificDocDir, "book_metadata.json")
        val tocFile = File(specificDocDir, "toc.json")

        val isStoreForOffline = inputData.getBoolean("is_store_for_offline", false)
        val isLoadingForReader = inputData.getBoolean("is_loading_for_reader", false)
        // The same downloadType string is passed to every progress, success and failure result, so
        // observers can tell reader-triggered loads apart.
        val downloadType = if (isLoadingForReader) "download_type_metadata_reader" else "download_type_metadata"
        if (isStoreForOffline) {
            // Progress starts at 0 and is only published for offline-storage runs.
            setProgress(DownloadWorkUtils.buildDownloadInputData(docId, 0, storeForOffline = true, downloadType))
        }

        return try {
            // The cache is read with a null token; it yields null when either file is missing,
            // font packages are absent or the chapter array is empty.
            val currentMetadata = parseEpubMetadata(document, null, metadataFile, tocFile)
            val token = refreshAccessToken(docId, document)

            // When no token is issued, listeners still get the cached chapters, or an empty array,
            // before the files are cleared and the work fails without retry.
            if (token.tokenNotIssued()) {
                epubDataFlowBridge.emitDocumentLoaded(
                    document,
                    token,
                    currentMetadata?.epubChapters?.toTypedArray() ?: emptyArray()
                )
                SolvirelFileUtils.deleteDocumentKeepingFiles(applicationContext, docId, true)
                return DownloadWorkUtils.buildFailureResult(docId, "Token not issued", downloadType)
            }

            var contentRefreshed = false
            when {
                // Because when picks the first match, a changed format id wins over a
                // partial-content change and always clears the whole document.
                token.formatIdChanged() -> {
                    contentRefreshed = true
                    SolvirelFileUtils.deleteDocumentKeepingFiles(applicationContext, docId, true)
                }
                token.partialContentChanged() -> {
                    contentRefreshed = true
                    val currentEpubChapters = currentMetadata?.epubChapters
                    // With no usable cached chapters there is nothing to trim, so the whole
                    // document is cleared.
                    if (currentMetadata == null || currentEpubChapters != null && currentEpubChapters.isEmpty()) {
                        SolvirelFileUtils.deleteDocumentKeepingFiles(applicationContext, docId, true)
                    } else {
                        // Delete chapter files from the end, stopping after the last preview chapter
                        val chapters = currentMetadata.epubChapters
                        // Example: with chapters A and B marked preview and C and D not, the files
                        // for D, C and B are deleted and A is kept, because the break runs after
                        // the preview chapter's delete.
                        for (i in chapters.size - 1 downTo 0) {
                            SolvirelFileUtils.safeDelete(
                                SolvirelFileUtils.getNamedDocumentFile(
                                    applicationContext,
                                    docId,
                                    chapters[i].filepath,
                                )
                            )

                            if (chapters[i].isPreviewChapter) {
                                break
                            }
                        }
                    }
                }
            }
            if (!contentRefreshed) {
                // The refreshed event is sent only when cached files were left untouched;
                // otherwise the parse after downloading emits the loaded-with-files event instead.
                epubDataFlowBridge.emitDocumentRefreshed(document, token, currentMetadata?.epubChapters?.toTypedArray())
            }

            // if the content has been refreshed, the currentMetadata is not valid, so download it again
            val metadata = if (contentRefreshed || currentMetadata == null) {
                downloadAndParseMetadata(document, docId, isStoreForOffline, token, specificDocDir, metadataFile, tocFile)
            } else {
                currentMetadata
            }

            DownloadWorkUtils.buildSuccessResult(
                docId = docId,
                storeForOffline = isStoreForOffline,
                downloadType = downloadType,
                output = workDataOf(
                    "font_packages" to metadata.fontPackages.toTypedArray(),
                    "chapter_paths" to metadata.epubChapters.filter {
                        // A full token returns every chapter path, while a partial token returns
                        // only preview chapters; for A(preview), B(preview) and C this gives [A,
                        // B].
                        !token.isPartialContent() || it.isPreviewChapter
                    }.map { it.filepath }.toTypedArray()
                )
            )
        } catch (e: Exception) {
            // Branch order matters: SocketTimeoutException and the connectivity exceptions are
            // IOException subclasses, so they must be matched before the general IOException
            // branch.
            when (e) {
                is ApiRequestException -> {
                    val failureInformation = e.failureInformation
                    // Listeners are told the load ended with no token and no chapters before the
                    // retry or failure decision is made.
                    epubDataFlowBridge.emitDocumentLoaded(document, null, null)
                    when {
                        failureInformation.isConnectionError -> createRetryResult(docId, e.message ?: "", downloadType)
                        // Error code 10008 is handled like a connection error and goes through the
                        // limited retry path.
                        failureInformation.data?.code == 10008 ->
                            createRetryResult(docId, e.message ?: "", downloadType)
                        else -> DownloadWorkUtils.buildFailureResult(
                            docId = docId,
                            reason = failureInformation.reason,
                            downloadType = downloadType
                        )
                    }
                }
                is SocketTimeoutException -> {
                    createRetryResult(docId, e.message ?: "", downloadType)
                }
                is UnknownHostException, is SocketException, is SSLException -> {
                    // These connectivity errors fail at once instead of retrying.
                    DownloadWorkUtils.buildFailureResult(docId, "No internet connection", downloadType)
                }
                is IOException -> {
                    if (OutOfStorageUtils.isOutOfStorageException(e)) {
                        EventBusPosting.postEvent(EventBus.getDefault(), StorageFullEvent(docId))
                        DownloadWorkUtils.buildFailureResult(docId, "Out of storage", downloadType)
                    } else {
                        createRetryResult(docId, "Unknown IO exception", downloadType)
                    }
                }
                is JsonSyntaxException, is JsonIOException -> {
                    // Deleting only the metadata file is enough, because parseEpubMetadata needs
                    // both files; the next attempt therefore skips the cache and downloads again.
                    SolvirelFileUtils.deleteFileIfExists(metadataFile)
                    createRetryResult(docId, "Failed to parse metadata", downloadType)
                }
                is DownloadException -> {
                    when (e.code) {
                        // Download code 10006 is handled like an out-of-storage IOException: a
                        // StorageFullEvent is posted and the work fails without retry.
                        10006 -> {
                            EventBusPosting.postEvent(EventBus.getDefault(), StorageFullEvent(docId))
                            DownloadWorkUtils.buildFailureResult(docId, e.message ?: "", downloadType)
                        }
                        else -> createRetryResult(docId, e.message ?: "", downloadType)
                    }
                }
                else -> {
                    DownloadWorkUtils.buildFailureResult(docId, e.message.toString(), downloadType)
                }
            }
        }
    }

    /**
     * Builds the notification at progress 0; if the document cannot be found, its title is passed
     * as null.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        val docId = inputData.getInt("doc_id", -1)
        val isStoreForOffline = inputData.getBoolean("is_store_for_offline", false)
        val document = documentRepository.getDocumentOrNull(docId, true)
        return DownloadUtils.createDownloadNotification(
            applicationContext,
            0,
            docId,
            document?.title,
            isStoreForOffline
        )
    }

    /**
     * Holds parsed metadata as lists, so doWork can filter chapters and turn both lists into
     * arrays for the output data.
     */
    data class WorkerMetadataModel(
        val fontPackages: List<String>,
        val epubChapters: List<ChapterPosition>
    )

    private suspend fun downloadAndParseMetadata(
        document: Document2,
        docId: Int,
        isStoreForOffline: Boolean,
        accessToken: TokenResponse,
        specificDocDir: File,
        metadataFile: File,
        tocFile: File
    ): WorkerMetadataModel {
        val downloadRequest = DownloadRequest(
            docId,
            null,
            isStoreForOffline,
            accessToken,
            DownloadRequest.DownloadPriority.NORMAL
        )

        /**
         * The request carries the freshly refreshed token and normal priority; use closes the
         * stream even when extraction throws.
         */
        val inputStream = DownloadStreamBuilder(downloadRequest).openStream()

        inputStream.use {
            DownloadUtils.extractEncryptedZip(
                inputStream,
                docId,
                specificDocDir,
                encrypted = false,
                ioCoroutineContext = ioCoroutineContext
            )
        }

        withContext(ioCoroutineContext) {
            // Opening and closing the TOC file throws FileNotFoundException if extraction did not
            // produce it, which doWork maps to a retry through its IOException branch.
            FileInputStream(tocFile).close()
        }

        /**
         * A parse that still yields null becomes DownloadException 2000, which doWork turns into a
         * retry result.
         */
        return parseEpubMetadata(document, accessToken, metadataFile, tocFile)
            ?: throw DownloadException(2000, "Failed to parse downloaded metadata")
    }

    private suspend fun refreshAccessToken(docId: Int, document: Document2): TokenResponse {
        val existingToken = document.formatInfo?.accessToken
        // The existing token, if any, is sent along; a response that is not a TokenResponse makes
        // the cast throw, which ends in the generic failure branch.
        val token = apiRepository.fetchPublisher(docId, existingToken) as TokenResponse
        document.setFormatInfo(token)
        // The database update is launched on dbDispatcher and not awaited, so doWork continues
        // with the in-memory token before it is saved.
        CoroutineLauncher.launch(dbDispatcher) {
            document.setDownloaded(token.isPartialContent)
            documentsDbAdapter.setToken(docId.toLong(), token)
        }
        return token
    }

    private suspend fun parseEpubMetadata(
        document: Document2,
        accessToken: TokenResponse?,
        metadataFile: File,
        tocFile: File
    ): WorkerMetadataModel? {
        if (metadataFile.exists() && tocFile.exists()) {
            val fontPackageHolder = withContext(ioCoroutineContext) {
                FileReader(metadataFile).use { GsonProvider.get().fromJson(it, FontPackageHolder::class.java) }
            }
            val chapterPositions = withContext(ioCoroutineContext) {
                FileReader(tocFile).use { GsonProvider.get().fromJson(it, Array<ChapterPosition>::class.java) }
            }
            val fontPackages = fontPackageHolder?.fontPackages
            // A null chapter array is accepted and becomes an empty list, but an empty array
            // rejects the cache.
            if (fontPackages != null && !(chapterPositions != null && chapterPositions.isEmpty())) {
                // This event fires on every successful parse, both for the cache and after a
                // download.
                epubDataFlowBridge.emitDocumentLoadedWithFiles(document, accessToken, chapterPositions as Array<NavigationItem>?, fontPackages)
                return WorkerMetadataModel(fontPackages.toList(), chapterPositions?.toList() ?: listOf())
            }
        }
        return null
    }

    private fun createRetryResult(docId: Int, reason: String, downloadType: String) = when {
        // Attempt counts 0 and 1 retry; from the third run onward a failure result is returned.
        runAttemptCount < 2 -> Result.retry()
        else -> DownloadWorkUtils.buildFailureResult(docId, reason, downloadType)
    }
}

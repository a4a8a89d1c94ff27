/*
 * Loads a document by id for the audio player and reports progress and failures through
 * DownloadCallbacks. handleError starts the path: scheduleLoad reads the document from the local
 * database through DatabaseWorker. It then either hands the document to loadNewDocument or
 * requests it from the API and reads the database again through an observer. loadNewDocument
 * replaces currentDocument, computes the restriction strategy, loads missing audiobook chapters
 * asynchronously and delivers the document. It then chains syncDocumentState into updateProgress
 * and can run a DRM check whose callbacks either update access or report a DRM error.
 */
package app.mediabrowser

import android.content.Context
import app.analytics.SolvirelAnalytics
import app.database.DatabaseWorker
import app.database.DocumentsDbAdapter
import app.extensions.isSolvirelProvided
import app.injection2.Log
import app.injection2.UserManager
import app.player3.AudiobookChapterLoader
import app.util3.NetworkUtils
import app.util3.PreferencesUtil
import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest
import com.solvirel.api.ApiRequestException
import com.solvirel.api.FailureInformation
import com.solvirel.api.models.AccessInfo
import com.solvirel.api.models.Audiobook
import com.solvirel.api.models.DocumentFile
import com.solvirel.api.models.legacy.AudiobookChapterLegacy
import com.solvirel.app.scranalytics.Scranalytics
import com.solvirel.app.viewer.DrmPermissionHandler
import com.solvirel.data.download.SolvirelFileUtils
import document.model.Document2
import drm2.DocumentAccessState
import locked.RestrictionStrategyManager
import result.ResultCallback
import concurrency.ExecutorFactory

/**
 * The only entry from outside is handleError; apart from reset, every other member is private.
 */
class MediaBrowserDocumentLoader : DownloadErrorHandler {
    /**
     * Document being played, replaced by loadNewDocument and cleared by reset; callbacks compare
     * its docId so that results for an older document are dropped.
     */
    private var currentDocument: Document2? = null
    /**
     * Set to true only on the branches of loadNewDocument that deliver the document at once, and
     * cleared by reset.
     */
    private var chaptersReady: Boolean = false
    /**
     * Restriction strategy for the current document, computed again whenever the document or its
     * access info changes.
     */
    private var progress: DocumentAccessState? = null
    /**
     * Stamped only for documents for which isSeriesOrMember is false.
     */
    private var lastSyncTime: Long? = null
    /**
     * Only ever overwritten with non-null chapters.
     */
    private var lastPreviewChapter: AudiobookChapterLegacy? = null

    /**
     * Does nothing when no document is loaded. Both callbacks close over the document captured
     * here rather than over currentDocument, so they act on that document even if another one has
     * been loaded since.
     */
    private fun checkDrm(previewDocument: Boolean, context: Context, callbacks: DownloadCallbacks) {
        val document: Document2? = currentDocument
        if (document != null) {
            DrmPermissionHandler(null, document, previewDocument, object : DrmPermissionHandler.DrmCallback {
                override fun onDrmChecked(deleteDocument: Boolean) {
                    // Failure path: logs a render failure with the DRM error domain, may call
                    // deleteDocumentKeepingFiles, clears the stored open document id and reports
                    // DownloadError.DRM.
                    Log.errorWithTag("MediaBrowserDocumentLoader", "DRM check failed so exiting audio player. Delete document = " + deleteDocument)
                    val provider: String
                    // Podcast episodes are labelled podcast; otherwise the audiobook provider
                    // decides, and an unrecognised provider is logged before falling back to
                    // Audiobook.PROVIDER_SOLVIREL.
                    if (document.isPodcastEpisode()) {
                        provider = "podcast"
                    } else {
                        val availableAudiobook: Audiobook? = document.getPreviewImage()
                        if (availableAudiobook?.getProvider() == Audiobook.PROVIDER_SOLVIREL) {
                            provider = "solvirel"
                        } else {
                            provider = Audiobook.PROVIDER_SOLVIREL
                            Log.errorWithTag("MediaBrowserDocumentLoader", "Unknown audio provider " + document.getPreviewImage()?.getProvider())
                        }
                    }
                    Scranalytics.logEvent2("READER_RENDER_FAILED", SolvirelAnalytics.AudioPlayerAnalytics.errorParams(document.docId, document.getDocumentType(), null, provider, SolvirelAnalytics.PageViewAnalytics.ErrorDomain.DRM, null, null, document.getLongDescription() != null))
                    if (deleteDocument) {
                        SolvirelFileUtils.deleteDocumentKeepingFiles(context, document.docId, true)
                    }
                    PreferencesUtil.clearOpenDocumentId()
                    callbacks.onError(DownloadErrorHandler.DownloadError.DRM, null)
                }

                override fun onRestrictionReceived(documentRestriction: AccessInfo) {
                    val previousAccessLevel: Int = document.getAccess().getAccessLevel().getLevel()
                    // drmChecked is true only when the access level number changes, for example
                    // from 1 to 2; with the same level, access and progress are still updated but
                    // onComplete is not called.
                    val drmChecked: Boolean = previousAccessLevel != documentRestriction.getAccessLevel().getLevel()
                    // Access is replaced before strategyFor runs, so the strategy is computed from
                    // the new restriction.
                    document.setAccess(documentRestriction)
                    progress = RestrictionStrategyManager.strategyFor(document, UserManager.getInstance().getAccountInfo())
                    if (drmChecked) {
                        Log.debug("DRM access level changed from: " + previousAccessLevel + " to: " + documentRestriction.getAccessLevel().getLevel())
                        callbacks.onComplete()
                    }
                }
            }).checkDrm()
        }
    }

    private fun loadNewDocument(context: Context, document: Document2, callbacks: DownloadCallbacks, previewDocument: Boolean = true) {
        Log.infoWithTag("MediaBrowserDocumentLoader", "loadNewDocument documentId " + document.docId + ", hasFullAccess " + document.isFullAccess())
        // The previous id is saved before reset, because saveLastOpenDocument reads
        // currentDocument and reset clears it.
        if (currentDocument != null) {
            saveLastOpenDocument()
            reset()
        }
        currentDocument = document
        progress = RestrictionStrategyManager.strategyFor(document, UserManager.getInstance().getAccountInfo())
        val availableAudiobook: Audiobook? = document.getPreviewImage()
        if (availableAudiobook != null) {
            val chapters: AudiobookChapterLegacy? = availableAudiobook.getLastPreviewChapter()
            if (chapters != null) {
                lastPreviewChapter = chapters
            }
        }
        // When useCellData is false, the sync time is stamped and the metered-network check below
        // applies.
        val useCellData: Boolean = document.isSeriesOrMember()
        if (!useCellData) {
            lastSyncTime = System.currentTimeMillis()
        }
        // With the preference unset, the stored time is 0, so the first metered load always calls
        // onStart.
        if (NetworkUtils.isMetered(context) && !useCellData) {
            val warnCellData: Long = PreferencesUtil.getDefaultPreferences().getLong("audio_warn_cell_data", 0L)
            // warn again only when the last warning is more than seven days old
            if (System.currentTimeMillis() - warnCellData > 604800000L) {
                callbacks.onStart()
            }
        }
        // Audiobooks whose chapter array is null or empty get their chapters fetched before
        // delivery; every other document is delivered immediately.
        if (document.isAudiobook()) {
            val chapters: Array<AudiobookChapterLegacy>? = document.getPreviewImage()?.getChapters()
            if ((chapters == null) || (chapters.size == 0)) {
                Log.debugWithTag("MediaBrowserDocumentLoader", "loadNewDocument load AudioBook Chapters")
                AudiobookChapterLoader.getInstance().loadChapters(document, object : AudiobookChapterLoader.ChapterLoaderCallback {
                    override fun onFailure(failureInformation: FailureInformation?) {
                        Log.infoWithTag("MediaBrowserDocumentLoader", "Document chapters failed to load")
                        // Reports CANNOT_LOAD_CHAPTERS before clearing the stored open document
                        // id.
                        callbacks.onError(DownloadErrorHandler.DownloadError.CANNOT_LOAD_CHAPTERS, failureInformation)
                        PreferencesUtil.clearOpenDocumentId()
                    }

                    override fun onChaptersLoaded(docId: Int, chapters: Array<AudiobookChapterLegacy>?) {
                        // Ignores chapters for a document that is no longer current; otherwise
                        // stores them on its audiobook data and delivers currentDocument.
                        if ((currentDocument != null) && (currentDocument?.docId == docId)) {
                            currentDocument?.getPreviewImage()?.setChapters(chapters)
                            val lastChapter: AudiobookChapterLegacy? = currentDocument?.getPreviewImage()?.getLastPreviewChapter()
                            if (lastChapter != null) {
                                lastPreviewChapter = lastChapter
                            }
                            callbacks.onResult(currentDocument!!)
                        }
                    }
                })
            } else {
                chaptersReady = true
                callbacks.onResult(document)
            }
        } else {
            chaptersReady = true
            callbacks.onResult(document)
        }
        // Runs without waiting for the chapter load to finish; with previewDocument false, no DRM
        // check follows.
        syncDocumentState()
        if (previewDocument) {
            checkDrm(document.isPreviewDocument(), context, callbacks)
        }
    }

    /**
     * Observer for the reading-position refresh: it copies only readingPosition into
     * currentDocument when the ids match, and it ignores completion and errors, so a failed
     * refresh goes unreported.
     */
    private fun createPlaybackObserver(): ResultCallback<Document2?> {
        return object : ResultCallback<Document2?> {
            override fun onNext(document: Document2?) {
                if ((document != null) && (currentDocument?.docId == document.docId)) {
                    currentDocument?.setReadingPosition(document.readingPosition)
                }
            }

            override fun onComplete() {
            }

            override fun onError(throwable: Throwable) {
            }
        }
    }

    /**
     * Observer for a full server load: a non-null document goes through loadNewDocument with the
     * default DRM check, and null is reported as CANNOT_LOAD_DOC_DB. A thrown error is reported as
     * CANNOT_LOAD_FROM_API, with -1 logged when no reason code can be extracted.
     */
    private fun createDocumentObserver(context: Context, callbacks: DownloadCallbacks): ResultCallback<Document2?> {
        return object : ResultCallback<Document2?> {
            override fun onNext(document: Document2?) {
                if (document != null) {
                    loadNewDocument(context, document, callbacks)
                } else {
                    Log.fatalWithTag("MediaBrowserDocumentLoader", "Document failed to load in audio player - db error.")
                    callbacks.onError(DownloadErrorHandler.DownloadError.CANNOT_LOAD_DOC_DB, null)
                }
            }

            override fun onComplete() {
            }

            override fun onError(throwable: Throwable) {
                val failureInformation: FailureInformation? = ApiRequestException.toFailureInformation(throwable)
                Log.errorWithTag("MediaBrowserDocumentLoader", "Document failed to load in audio player (reason #" + (if (failureInformation != null) failureInformation.reasonCode else -1).toString() + ").")
                callbacks.onError(DownloadErrorHandler.DownloadError.CANNOT_LOAD_FROM_API, failureInformation)
            }
        }
    }

    /**
     * compute runs the database read and deliver decides whether the local copy can be played.
     */
    private fun scheduleLoad(context: Context, documentId: Int, callbacks: DownloadCallbacks, previewDocument: Boolean) {
        DatabaseWorker.postComputeAndNotifyMain(object : DatabaseWorker.ComputeAndPost<Document2?> {
            override fun compute(): Document2? {
                return DocumentsDbAdapter.getInstance().getDocument(documentId)
            }

            override fun deliver(document: Document2?) {
                val availableAudiobook: Audiobook? = document?.getPreviewImage()
                // playable if provided by Solvirel or if an audio stream url is already stored
                val hasUrl: Boolean = ((availableAudiobook != null) && isSolvirelProvided(availableAudiobook)) || (document?.getAudioStreamValue()?.url != null)
                // A null document gives hasUrl false, because both operands need the document, so
                // it is fetched from the server; hasUrl true therefore implies a non-null
                // document.
                if (!hasUrl) {
                    if (document == null) {
                        Log.fatalWithTag("MediaBrowserDocumentLoader", "Document not found in db: " + documentId + ". Retrying from server")
                    } else {
                        Log.infoWithTag("MediaBrowserDocumentLoader", "Doc " + documentId + " does not have audiobook data. Loading from server")
                    }
                    fetchFromServer(context, documentId, false, callbacks)
                } else {
                    // Local data is delivered first; a zero reading position then triggers a
                    // second server request whose observer only updates readingPosition.
                    loadNewDocument(context, document!!, callbacks, previewDocument)
                    if (document.readingPosition == 0L) {
                        fetchFromServer(context, documentId, true, callbacks)
                    }
                }
            }
        })
    }

    /**
     * withPlaybackPos selects the observer. The mapper discards the API response and reads the
     * document from the database by id, so subscribers receive the database copy, which may be
     * null.
     */
    private fun fetchFromServer(context: Context, documentId: Int, withPlaybackPos: Boolean, callbacks: DownloadCallbacks) {
        val callback: ResultCallback<Document2?> = if (withPlaybackPos) createPlaybackObserver() else createDocumentObserver(context, callbacks)
        val mapper = { _: Any? ->
            DocumentsDbAdapter.getInstance().getDocument(documentId)
        }
        ApiClient.get(ApiRequest.DocumentInfoRequest.create(documentId)).toObservable().x(DatabaseWorker.getWorkerExecutor()).map(mapper).x(ExecutorFactory.mainThread()).subscribe(callback)
    }

    /**
     * Calls fetchNextInSeries when nextInSeriesIdValue is non-zero and fetchPreviousInSeries when
     * canonicalDocumentId is non-zero. With no current document, the comparisons pass but the safe
     * calls do nothing. deliver calls updateProgress, so it runs after these fetches.
     */
    private fun syncDocumentState() {
        DatabaseWorker.postComputeAndNotifyMain(object : DatabaseWorker.ComputeAndPost<Any?> {
            override fun compute(): Any? {
                if (currentDocument?.nextInSeriesIdValue != 0) {
                    currentDocument?.fetchNextInSeries(DocumentsDbAdapter.getInstance())
                }
                if (currentDocument?.canonicalDocumentId != 0) {
                    currentDocument?.fetchPreviousInSeries(DocumentsDbAdapter.getInstance())
                }
                return null
            }

            override fun deliver(v: Any?) {
                updateProgress()
            }
        })
    }

    /**
     * Stores the current document id under last_open_doc; apply writes it without waiting for the
     * result.
     */
    private fun saveLastOpenDocument() {
        if (currentDocument == null) {
            return
        }
        val changes: android.content.SharedPreferences.Editor = PreferencesUtil.getDefaultPreferences().edit()
        changes.putInt("last_open_doc", currentDocument?.docId ?: 0)
        changes.apply()
    }

    /**
     * Only when both nextInSeriesIdValue and canonicalDocumentId are non-zero does it record the
     * current docId against the canonical id in the database; deliver does nothing.
     */
    private fun updateProgress() {
        DatabaseWorker.postComputeAndNotifyMain(object : DatabaseWorker.ComputeAndPost<Any?> {
            override fun compute(): Any? {
                if (currentDocument?.nextInSeriesIdValue != 0) {
                    if (currentDocument?.canonicalDocumentId != 0) {
                        val document: Document2? = currentDocument
                        val docId: Int? = document?.docId
                        if ((docId != null) && (document != null)) {
                            DocumentsDbAdapter.getInstance().setNextDocumentInSeries(document.canonicalDocumentId.toLong(), docId.toLong())
                        }
                    }
                }
                return null
            }

            override fun deliver(v: Any?) {
            }
        })
    }

    /**
     * Passes previewDocument false, so a document with playable local data skips the DRM check; a
     * document that falls back to the server still gets the check through the document observer.
     */
    override fun handleError(context: Context, documentId: Int, listener: DownloadCallbacks) {
        scheduleLoad(context, documentId, listener, false)
    }

    /**
     * Clears only currentDocument and chaptersReady; progress, lastSyncTime and lastPreviewChapter
     * keep their values.
     */
    fun reset() {
        currentDocument = null
        chaptersReady = false
    }

    companion object
}

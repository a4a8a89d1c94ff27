/*
 * Caches and serves document models for the reader, keeping two LRU caches keyed by document id:
 * one for documents read without full details and one for documents read with them. Each cache has
 * a per-id replaying flow that re-emits a document whenever it is loaded or updated. markFinished
 * opens a document: it loads the content payload, the progress and the reading time, and publishes
 * the payload on docEvents, which several observers combine with to keep only values for the open
 * document. deleteDocument starts a reading timer that saves every 30 seconds, getChapters stops
 * it, and clearSession resets the session state. The instance registers on EventBus at
 * construction, so the removed, updated and newly available document events keep the caches in
 * line with the database.
 */
package app.di.factories

import android.app.Application
import androidx.collection.LruCache
import com.pspdfkit.document.PdfDocument
import com.solvirel.api.ApiRequestException
import com.solvirel.api.models.ReadingProgress as ProgressUpdate
import com.solvirel.data.download.DownloadHelper
import com.solvirel.dataia.room.model.AudiobookChapter
import app.access.toApiModel
import app.access.toAudiobookChapterLegacy
import app.access.toCollectionLegacy
import app.access.toContributionLegacy
import app.access.toUserLegacy
import app.api.ApiService
import app.cloud.CloudReviewRepository
import app.data.dao.DocumentApi
import app.data.dao.LibraryDao
import app.data.sources.Playable
import app.datalayer.failure.DataLayerException
import app.datalayer.failure.DataLayerFailureInformation
import library.ChapterLoader as DocumentFileLoader
import app.library.sync.DocumentStore
import app.library.sync.DocumentStore.DocumentPayload
import app.library.sync.ChapterFileState
import app.reader3.NavigationItem
import app.lanrirex.PdfDocumentRepository
import app.lanrirex.ReaderContentListener
import document.model.Document2 as DocumentModel
import app.download.offline.SyncListener
import app.library.sync.EpubDataFlowBridge as ItemRepository
import drm2.DocumentAccessState
import drm2.DrmEvent
import drm2.DrmManager
import app.events.DocIdAvailableEvent
import app.events.DocumentRemovedEvent
import app.events.DocumentUpdatedEvent
import app.extensions.isDownloaded as hasFullDetails
import app.flow.latestValue
import app.flow.launchPeriodic
import app.follows.DataFollowedItem
import app.progress2.DocumentProgress
import app.settings.SharedPrefsRepository
import syncupdate.DocumentRedeemUpdate
import app.util4.CalendarUtils
import app.util.Logger2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.util.UUID
import kotlin.coroutines.CoroutineContext

/**
 * useAlternateApi picks which source supplies content payloads and file states:
 * downloadWorkerResultReceiver when true, docFileLoader when false.
 */
internal class DocumentRepository(
    internal val docDatabase: DocumentApi,
    private val database: LibraryDao,
    private val api: ApiService,
    private val cloudBackedRepo: CloudReviewRepository,
    private val drmManager: DrmManager,
    private val docFileLoader: DocumentFileLoader,
    private val downloadWorkerResultReceiver: ItemRepository,
    private val pdfDocumentRepository: PdfDocumentRepository,
    internal val sharedPrefs: SharedPrefsRepository,
    internal val logger: Logger2,
    private val syncJobs: SyncListener,
    val dispatcher: CoroutineContext,
    private val appContext: Application,
    private val useAlternateApi: Boolean,
) :
    DocumentStore, ReaderContentListener {

    // Documents loaded without / with full details, keyed by document id
    internal val primaryDocCache = LruCache<Int, DocumentModel>(500)
    /**
     * Both caches hold at most 500 entries. A full-detail document can sit in both, because
     * getPrimaryDocument copies such documents here and getSecondaryDocument copies every result
     * into primaryDocCache.
     */
    internal val secondaryDocCache = LruCache<Int, DocumentModel>(500)
    /**
     * Holds one replay-1 flow per document id, created lazily by emitDocument. Entries are dropped
     * only by loadAll, so subscribers keep receiving updates for an id until then.
     */
    private val docFlows = mutableMapOf<Int, MutableSharedFlow<DocumentModel?>>()
    /**
     * Same as docFlows, but fed with full-detail documents from getSecondaryDocument and
     * updateCachedDocument.
     */
    private val altDocFlows = mutableMapOf<Int, MutableSharedFlow<DocumentModel?>>()
    /**
     * Holds the payload of the currently open document, replaying the latest one; null means no
     * document is open. first() and firstOrNull() read this replayed value.
     */
    internal val docEvents = MutableSharedFlow<DocumentPayload?>(replay = 1)
    /**
     * Holds the progress of the document being read. It is fed by setSaved, updateProgress and the
     * collector started in updateDocumentState, and set back to null by clearSession.
     */
    private val currentDocState = MutableStateFlow<DocumentProgress?>(null)
    /**
     * Stores the restriction strategy from the last successful DRM check in loadDrmDocument.
     */
    private var drmInfo: DocumentAccessState? = null
    private var started = true
    override var sessionId: UUID? = null
    /**
     * Holds the single collector started by updateDocumentState; each new call cancels and
     * replaces it, and clearSession cancels it.
     */
    private var progressSyncJob: Job? = null
    /**
     * Holds the Job plus dispatcher of the running reading timer. While it is non-null,
     * deleteDocument returns early, so only one timer runs at a time.
     */
    private var readingTimerContext: CoroutineContext? = null

    init {
        // Registration is what lets the three @Subscribe handlers below receive events.
        EventBus.getDefault().register(this)
        CoroutineScope(dispatcher).launch {
            // Seeds the replay cache so later first() and firstOrNull() calls return at once. The
            // emission is launched, so a call made before it runs waits until it lands.
            docEvents.emit(null)
        }
    }

    // Total reading time of a document
    private val readingTimeEvents = MutableSharedFlow<DocumentReadingTime>(replay = 1)

    // Reading time of the current reading session
    private val readingTimeResults = MutableSharedFlow<DocumentReadingTime>(replay = 1)

    /**
     * Both branches wrap the document, chapters and access token in an Epub payload, whatever the
     * document type. The file-loader branch passes a null result through as null, which
     * markFinished filters out.
     */
    private fun loadContent(document: DocumentModel): Flow<DocumentPayload?> =
        if (useAlternateApi) {
            downloadWorkerResultReceiver.observeDocumentEvents(document.docId).map { DocumentPayload.Epub(it.document, it.chapters, it.accessToken) }
        } else {
            docFileLoader.loadDocument(document, true).map { it?.let { DocumentPayload.Epub(it.document, it.chapters, it.accessToken) } }
        }

    /**
     * On success the payload type follows the documentType string. Pdf, epub and audio start with
     * empty chapter lists, epub also takes the reader configuration from pdfDocumentRepository,
     * and an unknown type throws.
     */
    private fun loadDrmDocument(document: DocumentModel) =
        drmManager.createDrmCheckObservable(document, false).l { result ->
            when (result) {
                is DrmEvent.Success -> {
                    drmInfo = result.newRestrictionStrategy
                    val drmDocument = result.document
                    when (drmDocument.documentType) {
                        "article" -> DocumentPayload.Article(drmDocument)
                        "pdf" -> DocumentPayload.Pdf(drmDocument, emptyList(), null)
                        "epub" -> DocumentPayload.Epub(
                            drmDocument,
                            emptyList(),
                            pdfDocumentRepository.epubConfiguration(),
                        )
                        "audio" -> DocumentPayload.Audio(drmDocument, emptyList(), null)
                        else -> throw DataLayerException(
                            "Doc Loading DRM Cant map to unknown document type " + drmDocument.documentType,
                            null,
                        )
                    }
                }
                is DrmEvent.Failure -> {
                    // The cached-key reset runs in its own coroutine, so it may complete after the
                    // exception below has already been thrown.
                    CoroutineScope(dispatcher).launch {
                        sharedPrefs.setCachedIntegerKeys(null)
                    }
                    throw DataLayerException(
                        "DRM Failure for document " + document.docId,
                        DataLayerFailureInformation(
                            drmError = result.error,
                            source = DataLayerFailureInformation.FailureSource.DRM,
                        ),
                    )
                }
            }
        }

    /**
     * Only the first status returned by the API is checked, so an empty status list falls through
     * to the database read. That read asks for full details even when it fills primaryDocCache,
     * and it returns null if the row is absent.
     */
    private suspend fun fetchDocument(cache: LruCache<Int, DocumentModel>, docId: Int): DocumentModel? {
        val status = api.getDocumentStatuses(docId).getOrNull(0)
        // Status 21 marks a deleted document
        if (status != null && status.status == 21) {
            throw DataLayerException(
                "Document has been deleted",
                DataLayerFailureInformation(
                    documentDeletedFailure = true,
                    source = DataLayerFailureInformation.FailureSource.API,
                ),
            )
        }
        return loadDocument(cache, docId, true)
    }

    private suspend fun emitDocument(
        flows: MutableMap<Int, MutableSharedFlow<DocumentModel?>>,
        docId: Int,
        document: DocumentModel?,
    ) {
        // A null document is stored as well, so a later subscriber sees the miss. The observe
        // methods drop it with filterNotNull.
        flows.getOrPut(docId) { MutableSharedFlow(replay = 1) }.emit(document)
    }

    /**
     * Tries the cache, then a database read without details, then the status check plus a
     * full-detail read. A result that has full details is also stored in secondaryDocCache, so a
     * later getSecondaryDocument call hits the cache.
     */
    private suspend fun getPrimaryDocument(docId: Int): DocumentModel? {
        val document = loadDocument(primaryDocCache, docId, false)
            ?: fetchDocument(primaryDocCache, docId)
        if (document != null && document.hasFullDetails()) {
            secondaryDocCache.put(document.docId, document)
        }
        return document
    }

    private suspend fun observePrimaryDocument(docId: Int): Flow<DocumentModel> {
        val document = getPrimaryDocument(docId)
        emitDocument(docFlows, docId, document)
        // The !! holds because emitDocument has just created the entry for this id. When the
        // document was not found, the returned flow waits until a later update emits one.
        return docFlows[docId]!!.filterNotNull()
    }

    private suspend fun getSecondaryDocument(docId: Int): DocumentModel? {
        // A hit in secondaryDocCache is returned directly; otherwise the database is read with
        // full details.
        val document = loadDocument(secondaryDocCache, docId, true)
            ?: fetchDocument(secondaryDocCache, docId)
        if (document != null) {
            // Every result also goes into primaryDocCache, since a full-detail document serves
            // requests of both kinds.
            primaryDocCache.put(document.docId, document)
        }
        return document
    }

    private suspend fun observeSecondaryDocument(docId: Int): Flow<DocumentModel> {
        val document = getSecondaryDocument(docId)
        emitDocument(altDocFlows, docId, document)
        return altDocFlows[docId]!!.filterNotNull()
    }

    /**
     * collectChanges uses only element 0 of this list.
     */
    private suspend fun getLatestIssues(magazineId: Int): List<DocumentModel> =
        docDatabase.fetchCollection(magazineId)

    /**
     * Updates the open payload only when it holds the same id; copy keeps its chapters and other
     * fields. The primary cache and its flow are updated every time, the secondary ones only for
     * full-detail documents. Example: for document 7 without details, docFlows[7] emits it, while
     * altDocFlows[7] and the secondaryDocCache entry keep the older copy.
     */
    internal suspend fun updateCachedDocument(document: DocumentModel) {
        val docId = document.docId
        // Reads the replayed payload; if nothing has been replayed yet, this waits for the next
        // emission.
        val payload = docEvents.firstOrNull()
        if (payload != null) {
            val current = payload.document
            if (current != null && current.docId == docId) {
                docEvents.emit(
                    when (payload) {
                        is DocumentPayload.Epub -> payload.copy(doc = document)
                        is DocumentPayload.Pdf -> payload.copy(doc = document)
                        is DocumentPayload.Audio -> payload.copy(doc = document)
                        is DocumentPayload.Article -> payload.copy(doc = document)
                    },
                )
            }
        }
        primaryDocCache.put(docId, document)
        emitDocument(docFlows, docId, document)
        if (!document.hasFullDetails()) return
        secondaryDocCache.put(docId, document)
        emitDocument(altDocFlows, docId, document)
    }

    /**
     * A cache hit is returned whatever fullDetails says. With populate false, the read document is
     * neither populated nor cached. Example: populating document 5, which has editions 5 and 9,
     * reads 9 raw and does not walk 9's own editions.
     */
    private suspend fun loadDocument(
        cache: LruCache<Int, DocumentModel>,
        docId: Int,
        fullDetails: Boolean,
        populate: Boolean = true,
    ): DocumentModel? =
        withContext(dispatcher) {
            cache[docId]?.let { return@withContext it }
            val document = docDatabase.getDocument(docId, fullDetails) ?: return@withContext null
            if (populate) {
                populateDocument(document, cache, fullDetails)
                cache.put(docId, document)
            }
            document
        }

    internal suspend fun populateDocument(
        document: DocumentModel,
        cache: LruCache<Int, DocumentModel>,
        fullDetails: Boolean,
    ) {
        // Uses map rather than mapNotNull, so a row without a contribution becomes a null entry in
        // the list.
        document.setContributions(
            database.getContributions(document.docId).map { contributionWithUser ->
                contributionWithUser.contribution?.toContributionLegacy()?.apply {
                    user = contributionWithUser.user?.toUserLegacy()
                }
            },
        )
        // associateBy keeps one entry per editionServerId, the last one winning. The document's
        // own id maps to itself, and editions missing from the database drop out through
        // mapNotNull.
        document.setRelatedDocuments(
            database.getEditions(document.docId)
                .associateBy { edition -> edition.editionServerId }
                .mapNotNull { (editionId, _) ->
                    // Other editions are loaded without populating them in turn
                    if (editionId != document.docId) {
                        loadDocument(cache, editionId, fullDetails, false)
                    } else {
                        document
                    }
                }
                .toTypedArray(),
        )
        document.setCollection(
            database.getCollection(document.collectionId)?.collection?.toCollectionLegacy(),
        )
        // The uploader is set to the first value returned by getAnnotationCount for uploaderId, or
        // null when that list is empty.
        document.setUploader(database.getAnnotationCount(document.uploaderId).firstOrNull())
        // comments is cast to a list of ids that are looked up as interests. When comments is
        // null, reviews are set to null.
        document.setReviews(
            (document.comments as List<Int>?)?.let { interestIds ->
                database.getInterests(interestIds).map { interest -> interest.toApiModel() }
            },
        )
        // A document without a previewImage still queries chapters for id 0; the result is
        // discarded because the safe call below skips setChapters.
        val chapters = database.getAudiobookChapters(document.previewImage?.id ?: 0)
        document.previewImage?.setChapters(
            chapters.map { chapter -> chapter.toAudiobookChapterLegacy() }.toTypedArray(),
        )
    }

    /**
     * Restarts the total at 0, with timestamp as the base for the next elapsed-time step, and
     * passes that 0 to fetchPageInfo.
     */
    private suspend fun resetReadingTime(docId: Int, timestamp: Long) {
        logger.debug(
            "DocumentRepo",
            "Start reading document $docId : reading session starts on a new day, restart reading timer",
        )
        val readingTime = DocumentReadingTime(docId, 0L, timestamp)
        readingTimeEvents.emit(readingTime)
        docDatabase.fetchPageInfo(docId, readingTime.readingTimeMillis)
    }

    private suspend fun observeDocumentReadingTime(docId: Int): Flow<Long> {
        // Seeds the total from fetchContributions, or 0, with a null timestamp. updateReadingTime
        // then adds no elapsed time until the timer start sets a timestamp.
        readingTimeEvents.emit(DocumentReadingTime(docId, docDatabase.fetchContributions(docId) ?: 0L, null))
        return readingTimeEvents
            .filter { readingTime -> readingTime.docId == docId }
            .map { readingTime -> readingTime.readingTimeMillis }
    }

    /**
     * Applies transform to the open payload's document when the ids match, and to each cache that
     * holds the id, emitting the result on the matching flow. Ids that are in neither cache are
     * left untouched.
     */
    private suspend fun updateDocument(docId: Int, transform: (DocumentModel) -> DocumentModel) {
        val payload = docEvents.firstOrNull()
        if (payload != null) {
            val current = payload.document
            if (current != null && current.docId == docId) {
                docEvents.emit(
                    when (payload) {
                        is DocumentPayload.Epub -> payload.copy(doc = payload.document?.let(transform))
                        is DocumentPayload.Pdf -> payload.copy(doc = payload.document?.let(transform))
                        is DocumentPayload.Audio -> payload.copy(doc = payload.document?.let(transform))
                        is DocumentPayload.Article -> payload.copy(doc = payload.document?.let(transform))
                    },
                )
            }
        }
        primaryDocCache[docId]?.let { document ->
            val updated = transform(document)
            primaryDocCache.put(docId, transform(document))
            emitDocument(docFlows, docId, updated)
        }
        secondaryDocCache[docId]?.let { document ->
            val updated = transform(document)
            secondaryDocCache.put(docId, updated)
            emitDocument(altDocFlows, docId, updated)
        }
    }

    /**
     * Adds the time since the last save to the total. Example: a total of 60000 saved at 1000
     * gives 90000 with timestamp 31000 when now is 31000; this value is also passed to
     * fetchPageInfo.
     */
    private suspend fun updateReadingTime(docId: Int) {
        val now = System.currentTimeMillis()
        // takeIf discards a value left over from another document, so switching documents adds 0
        // elapsed time to a total starting at 0.
        val last = readingTimeEvents.latestValue()?.takeIf { it.docId == docId }
        val elapsed = if (last != null && last.readingTimeSaveTimestamp != null) {
            now - last.readingTimeSaveTimestamp
        } else {
            0L
        }
        val readingTime = DocumentReadingTime(docId, (last?.readingTimeMillis ?: 0L) + elapsed, now)
        readingTimeEvents.emit(readingTime)
        docDatabase.fetchPageInfo(docId, readingTime.readingTimeMillis)

        val session = readingTimeResults.latestValue()?.takeIf { it.docId == docId }
        val sessionElapsed = if (session != null && session.readingTimeSaveTimestamp != null) {
            now - session.readingTimeSaveTimestamp
        } else {
            0L
        }
        // The session entry keeps its original timestamp, so each call measures from the session
        // start, not from the last save. Example: a session started at 1000 reports 30000 at
        // 31000.
        readingTimeResults.emit(DocumentReadingTime(docId, sessionElapsed, session?.readingTimeSaveTimestamp))
    }

    /**
     * combine waits until both flows have a value. Values are then emitted only while the session
     * entry belongs to the open document.
     */
    override suspend fun observeSessionReadingTime(): Flow<Long> =
        combine(readingTimeResults, docEvents) { readingTime, payload ->
            readingTime.takeIf { it.docId == payload?.document?.docId }
        }.filterNotNull()
            .map { readingTime -> readingTime.readingTimeMillis }

    override suspend fun refreshLibrary() {
        DownloadHelper.syncDownloads()
    }

    /**
     * Keeps only progress for the open document, drops entries whose progress is null, suppresses
     * repeats, then unwraps the progress field.
     */
    override suspend fun getSyncState(): Flow<ProgressUpdate?> =
        combine(currentDocState, docEvents) { progress, payload ->
            progress?.takeIf { it.docId == payload?.document?.docId }
        }.filterNotNull()
            .filter { progress -> progress.progress != null }
            .distinctUntilChanged().map { progress -> progress.progress }

    override suspend fun updateDocumentState(progressFlow: Flow<DocumentProgress?>) {
        // Cancelling first means only the latest progressFlow feeds currentDocState.
        progressSyncJob?.cancel()
        // The collector runs in a new scope, not the caller's, so it keeps running after this
        // returns until it is replaced or clearSession cancels it.
        progressSyncJob = CoroutineScope(dispatcher).launch {
            progressFlow.collect { progress -> currentDocState.emit(progress) }
        }
    }

    /**
     * Old flows are removed from the maps, so their subscribers stop receiving emissions; later
     * calls create fresh flows.
     */
    override suspend fun loadAll() {
        primaryDocCache.evictAll()
        secondaryDocCache.evictAll()
        docFlows.clear()
        altDocFlows.clear()
    }

    /**
     * Returns the full-detail documents for the ids and skips ids that are not found.
     */
    override suspend fun removeDocuments(docIds: List<Int>): List<DocumentModel> =
        docIds.mapNotNull { docId -> getDocumentOrNull(docId, true) }

    override suspend fun getChapters(docId: Int) {
        logger.debug("DocumentRepo", "Stop reading document $docId : stop reading timer")
        // Cancels the timer's context, then saves once more so the time since the last periodic
        // save is counted.
        readingTimerContext?.cancel()
        readingTimerContext = null
        updateReadingTime(docId)
    }

    override suspend fun clearCache(): Flow<DocumentPayload?> = docEvents

    /**
     * Reads each id straight from the database with full details, bypassing the caches and
     * populateDocument.
     */
    override suspend fun getDownloadedDocuments(): List<DocumentModel> =
        docDatabase.fetchTransactions().mapNotNull { docId -> docDatabase.getDocument(docId, true) }

    override suspend fun syncLibrary(): Flow<DocumentModel?> =
        docEvents.map { payload -> payload?.document }

    override suspend fun removeDocument(docId: Int) = docDatabase.fetchDocumentEntitlements(docId)

    /**
     * Uses the same source as loadContent, chosen by useAlternateApi. Null states from the file
     * loader are dropped.
     */
    override suspend fun observeEntry(fileName: String, docId: Int): Flow<ChapterFileState> =
        if (useAlternateApi) {
            downloadWorkerResultReceiver.observeFileEvents(fileName, docId)
        } else {
            docFileLoader.loadFile(fileName, docId).filterNotNull()
        }

    override fun clearSession() {
        sharedPrefs.setCachedIntegerKeys(null)
        // This emission is launched, so it may land after clearSession returns; the resets below
        // take effect at once.
        CoroutineScope(dispatcher).launch {
            docEvents.emit(null)
        }
        currentDocState.value = null
        // Clearing the replay caches keeps new subscribers from seeing reading times from the
        // closed document.
        readingTimeEvents.resetReplayCache()
        readingTimeResults.resetReplayCache()
        readingTimerContext?.cancel()
        readingTimerContext = null
        progressSyncJob?.cancel()
        progressSyncJob = null
        sessionId = null
    }

    /**
     * Assigns a new sessionId on every call, even when the document is already open. In that case
     * it returns docEvents filtered to this id without loading anything. Otherwise the combine
     * emits only after content, progress and reading time have each produced a value. It prefers
     * the latest docEvents payload when that payload is for the same document, so later updates
     * such as onContentUpdated reach the caller.
     */
    override suspend fun markFinished(docId: Int, refreshProgress: Boolean): Flow<DocumentPayload> =
        withContext(dispatcher) {
            sessionId = UUID.randomUUID()
            val current = docEvents.first()
            if (current != null) {
                val currentDocument = current.document
                if (currentDocument != null && currentDocument.docId == docId) {
                    // The document is already open, keep following its payload
                    return@withContext docEvents
                        .filter { payload -> payload?.document?.docId == docId }
                        .map { payload -> payload!! }
                }
            }
            // These writes happen before the lookup below, so they stay recorded even when the
            // document is not found and !! throws.
            sharedPrefs.addRecentTitle(docId)
            sharedPrefs.setCachedIntegerKeys(docId)
            val document = getSecondaryDocument(docId)!!
            val contentFlow = loadContent(document)
                .filter { payload -> payload != null }
                .map { payload -> payload!! }
                .map { payload -> payload.also { docEvents.emit(it) } }
            val progressFlow = setSaved(docId, refreshProgress)
            val readingTimeFlow = observeDocumentReadingTime(docId)
            combine(
                combine(
                    combine(contentFlow, progressFlow) { payload, _ -> payload },
                    readingTimeFlow,
                ) { payload, _ -> payload },
                docEvents,
            ) { loaded, latest -> loaded to latest }
                .distinctUntilChanged()
                .map { (loaded, latest) ->
                    latest?.takeIf { it.document?.docId == loaded.document?.docId } ?: loaded
                }
        }

    override fun onContentLoaded(
        document: DocumentModel?,
        chapters: List<*>?,
    ) {
        // Passes through onContentUpdated, so this publishes a Pdf payload whatever the content
        // is.
        onContentUpdated(document, chapters, null)
    }

    override fun onAudioContentLoaded(
        document: DocumentModel?,
        chapters: List<AudiobookChapter>,
        playable: Playable,
    ) {
        // The payload is published in a launched coroutine, so observers receive it after this
        // method returns.
        CoroutineScope(dispatcher).launch {
            docEvents.emit(DocumentPayload.Audio(document, chapters, playable))
        }
    }

    override fun onContentCleared() {
        clearSession()
    }

    override suspend fun refreshDocument(docId: Int) {
        DownloadHelper.downloadDocument(appContext, docId)
    }

    /**
     * The not-full-access failure is not an ApiRequestException, so it passes through the catch
     * unchanged. A network failure schedules a retry only when asked, and the exception is still
     * thrown either way.
     */
    @Throws(DataLayerException::class)
    override suspend fun redeemDocument(docId: Int, retryOnNetworkError: Boolean) {
        try {
            val redeemedDocument = api.redeemDocument(docId)
            if (!redeemedDocument.isFullAccess) {
                throw DataLayerException(
                    "Failed to redeem document : document not full access after redeeming",
                    DataLayerFailureInformation(
                        isUnableToReachServer = false,
                        source = DataLayerFailureInformation.FailureSource.DOCUMENT_REDEEM,
                    ),
                )
            }
            // Runs only after full access is confirmed. The favorite flag is then set from
            // isFullAccess, which is true here.
            docDatabase.fetchUser(docId)
            updateDocument(docId) { document ->
                document.apply { setFavorite(redeemedDocument.isFullAccess) }
            }
        } catch (e: ApiRequestException) {
            // Checks whether the API failure is a connection error. This also decides the
            // isUnableToReachServer flag of the thrown exception.
            val isNetworkFailure = e.failureInformation.isConnectionError()
            if (isNetworkFailure && retryOnNetworkError) {
                syncJobs.createSyncJob(DocumentRedeemUpdate(docId), false)
            }
            throw DataLayerException(
                "Failed to redeem document : API request error $e",
                DataLayerFailureInformation(
                    cause = e,
                    failureInformation = e.failureInformation,
                    isUnableToReachServer = isNetworkFailure,
                    source = DataLayerFailureInformation.FailureSource.DOCUMENT_REDEEM,
                ),
            )
        }
    }

    fun onContentUpdated(
        document: DocumentModel?,
        chapters: List<*>?,
        pdf: PdfDocument?,
    ) {
        // Null chapters become an empty list. Generic types are erased at runtime, so the cast
        // does not check the element types.
        CoroutineScope(dispatcher).launch {
            docEvents.emit(DocumentPayload.Pdf(document, chapters.orEmpty() as List<NavigationItem>, null))
        }
    }

    override suspend fun getDocumentBlocking(docId: Int, useSecondaryCache: Boolean): DocumentModel =
        updateDownloadState(docId, useSecondaryCache).first()

    override suspend fun deleteDocument(docId: Int) {
        // Starts the reading timer, returning at once if one is already running.
        if (readingTimerContext != null) return
        logger.debug("DocumentRepo", "Start reading document $docId : start reading timer")
        val context = Job() + dispatcher
        readingTimerContext = context
        val lastSavedAt = docDatabase.fetchDocumentSummary(docId)
        val now = System.currentTimeMillis()
        // When isSameDay reports a different day from the last save, the total restarts at 0.
        // Otherwise the stored total is restored, with now as the save point.
        if (!CalendarUtils.isSameDay(now, lastSavedAt)) {
            resetReadingTime(docId, now)
        } else {
            readingTimeEvents.emit(DocumentReadingTime(docId, docDatabase.fetchContributions(docId) ?: 0L, now))
        }
        // Starts the session time at 0 from now; updateReadingTime measures from this timestamp.
        readingTimeResults.emit(DocumentReadingTime(docId, 0L, now))
        // Passes the start time of this reading session to fetchDocumentPage.
        docDatabase.fetchDocumentPage(docId, System.currentTimeMillis())
        // Save the reading time every 30 seconds while the timer runs
        launchPeriodic(context, 30000L, 30000L) {
            updateReadingTime(docId)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DocumentRemovedEvent) {
        // Only the cache entries are removed; the flows keep their last document.
        CoroutineScope(dispatcher).launch {
            primaryDocCache.remove(event.docId)
            secondaryDocCache.remove(event.docId)
        }
    }

    /**
     * Emits the total only while it belongs to the open document, once both flows have a value.
     */
    override suspend fun observeTotalReadingTime(): Flow<Long> =
        combine(readingTimeEvents, docEvents) { readingTime, payload ->
            readingTime.takeIf { it.docId == payload?.document?.docId }
        }.filterNotNull()
            .map { readingTime -> readingTime.readingTimeMillis }

    override suspend fun setSaved(docId: Int, refresh: Boolean): Flow<DocumentProgress> {
        // Takes the first progress from the cloud; a value for a different id is replaced with
        // null progress for this id.
        val progress = cloudBackedRepo.fetchProgress(docId, refresh).first()
            .let { if (it.docId == docId) it else DocumentProgress(docId, null) }
        currentDocState.emit(progress)
        // Writes the progress into the open payload and any cached copy of the document.
        updateDocument(docId) { document ->
            document.apply { setReadingSession(progress.progress) }
        }
        // Unlike updateProgress, this flow also passes entries whose progress is null.
        return currentDocState.filterNotNull()
            .filter { current -> current.docId == docId }
            .distinctUntilChanged()
    }

    override suspend fun updateProgress(update: ProgressUpdate, sync: Boolean): Flow<DocumentProgress> {
        val docId = update.docId
        // Waits for the first value for this id; if the flow ends without one, null progress is
        // used.
        val progress = cloudBackedRepo.updateProgress(update, sync).firstOrNull { it.docId == docId }
            ?: DocumentProgress(docId, null)
        currentDocState.emit(progress)
        updateDocument(docId) { document ->
            document.apply { setReadingSession(progress.progress) }
        }
        return currentDocState.filterNotNull()
            .filter { current -> current.docId == docId }
            .filter { current -> current.progress != null }
            .distinctUntilChanged()
    }

    override suspend fun getAllDocuments(): Flow<Int?> =
        docEvents.map { payload -> payload?.document?.docId }

    override suspend fun saveDocuments(docIds: List<Int>): List<DocumentModel> =
        docIds.map { docId -> getDocumentBlocking(docId) }

    /**
     * Magazines resolve to element 0 of their collection and podcasts to the document with
     * serverId. Both get their sort key from latestReleaseTime, or 0 when it is null; other types
     * give null.
     */
    override suspend fun collectChanges(item: DataFollowedItem): DocumentModel? =
        when (item.documentType) {
            "MAGAZINES" -> getLatestIssues(item.serverId).getOrNull(0)?.also { document ->
                document.setSortKey(item.latestReleaseTime ?: 0L)
            }
            "PODCASTS" -> getDocumentOrNull(item.serverId)?.also { document ->
                document.setSortKey(item.latestReleaseTime ?: 0L)
            }
            else -> null
        }

    override suspend fun getDocumentOrNull(
        docId: Int,
        useSecondaryCache: Boolean,
    ): DocumentModel? =
        when (useSecondaryCache) {
            false -> getPrimaryDocument(docId)
            true -> getSecondaryDocument(docId)
        }

    override suspend fun loadDocument(docId: Int): DocumentModel? {
        val document = getDocumentOrNull(docId, true) ?: return null
        // The cache and flow update runs after this returns, so the open payload and observers
        // catch up a little later.
        CoroutineScope(dispatcher).launch {
            updateCachedDocument(document)
        }
        return document
    }

    override suspend fun updateDownloadState(
        docId: Int,
        useSecondaryCache: Boolean,
    ): Flow<DocumentModel> =
        when (useSecondaryCache) {
            false -> observePrimaryDocument(docId)
            true -> observeSecondaryDocument(docId)
        }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DocumentUpdatedEvent) {
        CoroutineScope(dispatcher).launch {
            // Reads without full details; hasFullDetails then decides which cache populateDocument
            // uses for edition lookups.
            val document = docDatabase.getDocument(event.docId, false)
            if (document == null) {
                // A missing row is logged and the event is dropped, leaving the caches as they
                // were.
                logger.error(
                    "DocumentRepo",
                    "Can't get document ${event.docId} from DB : document is not supposed to be null after being updated in DB.",
                )
                return@launch
            }
            val fullDetails = document.hasFullDetails()
            populateDocument(document, if (fullDetails) secondaryDocCache else primaryDocCache, fullDetails)
            updateCachedDocument(document)
        }
    }

    /**
     * A document row newly inserted in the database gets its cached entry refreshed, as
     * DocumentRefresher does it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DocIdAvailableEvent) {
        CoroutineScope(dispatcher).launch {
            // Runs on the dispatcher rather than on the main thread the event arrives on.
            DocumentRefresher(event, this@DocumentRepository)
        }
    }

    companion object {}

    /**
     * A null readingTimeSaveTimestamp gives updateReadingTime no base for elapsed time, so it adds
     * nothing.
     */
    private data class DocumentReadingTime(
        val docId: Int,
        val readingTimeMillis: Long,
        val readingTimeSaveTimestamp: Long?,
    )
}

/*
 * Starts a listening session in a fixed order. It ends the old session, loads the document and its
 * entitlements, and picks an audio source type; only audiobooks fetch DRM data. It then builds the
 * AudioSession, registers the event collector and hands the session to audioController. Next it
 * feeds audioController a stream of entitlement and player-state pairs checked by
 * AudioErrorHandler, and records the document as the one being consumed. A DataException at any
 * step, and handleStartFailure, both open AudioErrorModal with the same input. dataGateway,
 * siteNavigator and endOfPlaybackCase are internal, so other code in the module can reach them.
 */
package app.playback2

import app.access.toRoomModel
import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.ApiService
import app.data.AppRepository
import app.data.NavigationController
import app.data.sources.ItemCallbacks
import app.di.factories.DocumentRepository
import app.logging.Logger2
import app.model.AccessLimit
import app.model.AudioSession
import app.model.AudioSourceType
import app.model.Chapter
import app.model.ContentType
import app.model.DocumentEntitlements.ConsumeAccess
import app.model.PlaybackEvent.TimedEvent
import app.model.PlayerError
import app.model.ReaderEvent2
import app.reader.errors.DataException
import app.reader.events.ReaderEventGroupJ
import app.viewer.events.AutoplayEvents
import app.viewer.events.AutoplayEvents.AutoplayInput
import app.viewer.events.EndAudioPlayerSessionCase
import app.viewer.events.EndAudioPlayerSessionCase.EndSessionRequest
import com.solvirel.domain.entities.NavigationDestinations
import java.util.UUID
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.rx2.await

/**
 * Starts a new audio session for a document: ends the current one, builds the session from the
 * document, its entitlements and the listener's settings, hands it to the player, watches the
 * player's events (SessionStateCollector) and its state against the entitlements
 * (AudioErrorHandler), and makes the document, with its playable source, the one being consumed.
 */
class CaseToStartNewAudioSessionImpl internal constructor(
    internal val dataGateway: AppRepository,
    private val audioController: ApiService,
    internal val siteNavigator: NavigationController,
    private val analytics: AnalyticsTracker,
    private val endAudioPlayerSessionCase: EndAudioPlayerSessionCase,
    internal val endOfPlaybackCase: ReaderEventGroupJ,
    logger: Logger2,
    private val documentRepository: DocumentRepository,
    private val playableSource: ItemCallbacks,
) : BaseUseCase<AutoplayInput, Unit>(logger), AutoplayEvents {

    /**
     * Tag of every log line this class writes.
     */
    override val name = "CaseToStartNewAudioSession"
    override val fallback = Unit

    /**
     * The use case's entry point only forwards here, so startSession can also be called directly
     * with the same input.
     */
    override suspend fun execute(request: AutoplayInput) = startSession(request)

    suspend fun startSession(input: AutoplayInput) {
        // Destructured by AutoplayInput's component order; offset is nullable, and null means
        // resume rather than seek.
        val (docId, referrer, offset, shouldAutoplay) = input
        try {
            // The old session ends before anything is fetched, so it is gone even when this start
            // fails or returns early.
            endAudioPlayerSessionCase.launch(EndSessionRequest(ReaderEvent2.NewAudioSelected))
            val document = dataGateway.fetchAuthor(docId)
            val entitlements = ContentDetailsLoader(this, docId).load()
            // Audiobooks take the DRM source type and both podcast types take the podcast one; any
            // other type is logged and returns without opening the error modal.
            val sourceType = when (document.documentType) {
                ContentType.AUDIOBOOK -> AudioSourceType.SOLVIREL_EVERAND
                ContentType.PODCAST_EPISODE, ContentType.PODCAST_SERIES -> AudioSourceType.PODCAST
                else -> {
                    logger.logError(name, "Cannot start an audio session for a non-audio document $docId")
                    return
                }
            }
            // DRM and playlist data exist for audiobooks only; podcasts play their stream url.
            val drm = if (sourceType == AudioSourceType.SOLVIREL_EVERAND) dataGateway.fetchVersion(docId) else null
            // The first stored progress value serves twice below: as the session's last progress,
            // and as its resume position when no offset was given.
            val lastProgress = dataGateway.setPageTurnAnimation(docId, false).first()
            // Arguments are positional. A podcast has drm null, so its url is the stream url or ""
            // and its token is "". A missing RestrictionInfo gives 0 offline seconds. An offset of
            // 1200 starts at 1200 with no resume position; a null offset starts at 0 and resumes
            // at lastProgress.
            val audioSession = AudioSession(
                docId,
                document.title,
                document.author,
                "",
                document.documentType,
                document.audioStream,
                document.isAbridged,
                document.chapters.filterIsInstance<Chapter>(),
                drm?.playbackUrl ?: document.audioStream?.url.orEmpty(),
                drm?.token.orEmpty(),
                drm?.headerTokenExpireTimeSec,
                (document.restrictionOrThrottling as? AccessLimit.RestrictionInfo)?.restriction?.drmOfflineSeconds?.toLong() ?: 0L,
                drm?.licenseServerUrl != null,
                drm?.licenseServerUrl,
                drm?.merchantMetadata?.let { mapOf("x-dt-custom-data" to it) },
                EpisodeFlowCollector(this).collect(),
                sourceType,
                // Only a preview access plays within the preview bounds.
                if (entitlements.consumeAccess is ConsumeAccess.PreviewConsumeAccess) document.previewThresholdMs else null,
                null,
                document.seriesInfo?.nextDocumentInSeriesId,
                lastProgress,
                offset?.toLong() ?: 0L,
                shouldAutoplay,
                // Without a start offset the listener resumes where they left off.
                if (offset == null) lastProgress else null,
                UUID.randomUUID().toString(),
                document.fileSizeBytes,
                ProgressFlowCollector(this).collect(),
            )
            // The timer starts before the player receives the session.
            analytics.startTimedEvent("AUDIO_SESSION")
            val sessionEvents = SessionStateCollector(this, docId, document, referrer, offset, shouldAutoplay, audioSession)
            // The event collector is registered before submitRating hands the session over.
            audioController.runInTransaction { sessionEvents.collectSessionEvent(it) }
            audioController.submitRating(audioSession)
            val errorHandler = AudioErrorHandler(this, docId, referrer, offset, shouldAutoplay)
            // combine emits once both flows have emitted, then on every change of either. Each
            // pair goes to errorHandler, and null results are dropped.
            audioController.saveProgress(
                dataGateway.fetchSimilar(docId)
                    .combine(audioController.fetchSubscription()) { ent, state -> ent to state }
                    .mapNotNull { (ent, state) -> errorHandler.collectPlayerState(ent, state) }
            )
            // The played document is the one being consumed, as a reader's is once its content
            // loads: the player's bookmark, menus and exit read it.
            documentRepository.loadDocument(docId)?.let { doc ->
                val chapters = doc.previewImage?.chapters?.map { it.toRoomModel() }.orEmpty()
                // Suspends until the Rx single yields the playable; the whole step is skipped when
                // loadDocument returns null.
                documentRepository.onAudioContentLoaded(doc, chapters, playableSource.onItemRemoved(doc).await())
            }
        } catch (e: DataException) {
            // Only DataException is caught here; any other exception leaves this method.
            logger.logError(name, "Data error starting the audio session for $docId", e)
            siteNavigator.navigateTo(
                NavigationDestinations.AudioErrorModal(docId, referrer, offset, shouldAutoplay),
                dataGateway.getNavigationTarget()
            )
        }
    }

    /** Ends the session and opens the error modal, which can start it again with the same input. */
    suspend fun handleStartFailure(type: PlayerError, docId: Int, referrer: String, offset: Int?, shouldAutoplay: Boolean) {
        logger.logError(name, "Audio session failed: $type", type.cause)
        // The session ends before the modal opens, so a retry from the modal starts cleanly.
        endAudioPlayerSessionCase.launch(EndSessionRequest(ReaderEvent2.GeneralError))
        siteNavigator.navigateTo(
            NavigationDestinations.AudioErrorModal(docId, referrer, offset, shouldAutoplay),
            dataGateway.getNavigationTarget()
        )
    }

    fun trackLoadTime(event: TimedEvent, audioSession: AudioSession) {
        // The when covers the three TimedEvent kinds; for example a Seek with a loadTime of 350 is
        // logged with step "seek" and load_time_ms 350.
        val step = when (event) {
            is TimedEvent.Download -> "download"
            is TimedEvent.Play -> "play"
            is TimedEvent.Seek -> "seek"
        }
        analytics.logEvent(
            "AUDIO_LOAD_TIME",
            mapOf(
                "doc_id" to audioSession.docId,
                "step" to step,
                "load_time_ms" to event.loadTime,
                "connection_type" to event.connectionType.name,
            )
        )
    }
}

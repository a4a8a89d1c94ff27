/*
 * Turns the current audio session and its playback state into the screen state for the audio
 * player, as a cold flow. The session flow is reduced to distinct document ids and a podcast flag.
 * Each id triggers lookups for document info, entitlements and reading history. combineFlows8
 * joins these with navigation, network and preview flows in one lambda that works out chapter
 * bounds, progress, buttons and the sleep timer. Whenever the session is missing or its document
 * id differs from the fetched document info, the shared initial `state` instance is emitted, and
 * the wrapping StateFlow logs each time that value passes.
 */
package app.playback2

import app.base.BaseUseCase
import app.data.ApiService
import app.data.AppRepository
import app.data.NavigationController
import app.flow2.combineFlows8
import app.flow2.mergeWith
import app.logging.Logger2
import app.mapping2.buildUrl
import app.mapping2.sumSizeBefore
import app.mapping2.toDisplayState
import app.model.AudioPlaybackState
import app.model.AudioSession
import app.model.AudioSourceType
import app.model.Chapter
import app.model.ChapterInfo
import app.model.DocumentEntitlements
import app.model.DocumentInfo
import app.model.ContentType as HeaderSectionBinding
import app.model.JumpBackIndicatorData
import app.model.NetworkConnectionType
import app.model.PlaybackStatus
import app.model.PlayerButton
import app.model.PlayerThumbnailDescription
import app.model.ReadingHistoryEntity
import app.model.SleepTimer2
import app.viewer.events.PlayerScreen
import app.viewer.events.PlayerScreen.PlayerScreenState
import com.solvirel.domain.entities.NavigationDestinations
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn

/**
 * Combines the playback, document, reading progress and navigation flows
 * into the audio player screen state.
 */
class AudioPlayerStateUseCase(
    private val dataGateway: AppRepository,
    private val siteNavigator: NavigationController,
    private val audioController: ApiService,
    private val defaultDispatcher: CoroutineContext,
    logger: Logger2,
) : BaseUseCase<Unit, Flow<PlayerScreenState>>(logger), PlayerScreen {

    /**
     * initial state whenever there is no active audiobook
     */
    private val state = PlayerScreenState(
            isPlayerInitialized = false,
            title = "",
            author = "",
            imageUrl = "",
            imageDescription = PlayerThumbnailDescription(),
            duration = 0,
            documentType = HeaderSectionBinding.AUDIOBOOK,
            chapterTitle = ChapterInfo.NoChapters,
            scrubberProgress = 0F,
            connectionType = NetworkConnectionType.NONE,
            turnPlayButtonIconToPause = false,
            enabledButtons = emptyList(),
            chapterTimeCountUp = 0,
            chapterTimeCountDown = 0,
            sleepTimer = null,
            playbackSpeedMultiplier = 1.0F,
            skipDistanceSeconds = 30,
            jumpBackMarkers = emptyList(),
            jumpBackIndicatorData = null,
            lastSubviewNavigation = null,
            isPreview = false,
            reachedEndOfPreview = false
    )

    /**
     * Returned as `name`, so it is the log tag StateFlow uses.
     */
    private val tag = "IxveTraAudioPlayerState"

    /**
     * One-element flow holding the initial state; it is exposed only through `fallback`.
     */
    private val stateFlow = flowOf(state)

    override val fallback: Flow<PlayerScreenState> get() = stateFlow

    override val name: String get() = tag

    /**
     * Nothing is collected here apart from the calls that obtain the source flows. The returned
     * flow runs the per-document lookups and the combination only once a collector subscribes.
     */
    override suspend fun execute(input: Unit): Flow<PlayerScreenState> {

        // Flow of nullable playback snapshots; it feeds the main combination directly and is also
        // combined with reading history in combineSnapshots.
        val playerController = audioController.fetchSubscription()

        //Flow for audioBook
        val audioSessions = audioController.loadProfile()
        // Null sessions are dropped and repeated ids are filtered out. The three lookups below
        // therefore rerun only when the playing document changes, not on every session update.
        val playingDoc = PositionFlow(audioSessions).distinctUntilChanged()
        // A null session maps to false here instead of being skipped, so this flag can still
        // change when playback stops.
        val doctype = PodcastFlow(audioSessions).distinctUntilChanged()
        // Despite the variable name, this yields the document's entitlements, later read for
        // preview access.
        val scrubState = SeekFlow(playingDoc)
        val docants = ItemsFlow(playingDoc)
        // Saved reading history for the document; combineSnapshots turns it into save-point
        // markers and the jump-back indicator.
        val reading = ProgressFlow(playingDoc)

        //Connection
        val netStatus = dataGateway.fetchCatalog()
        //Documents controlsState
        val controlsState = doctype.combine(netStatus) { d: Boolean, t: Boolean -> d && t }
        //Combined other flows for player snapshot
        val subViewNavigationFlow = audioController.clearCache()
        // flowOf(null) supplies a null destination merged with the observed ones.
        // distinctUntilChanged drops repeated equal destinations.
        val navi = siteNavigator.observeDestination().mergeWith(flowOf(null))
            .distinctUntilChanged()
        // Its Boolean values are passed through unchanged as reachedEndOfPreview.
        val paywallRedirect = audioController.dismissBanner()

        // AudioPlayerSnapshot to keep some state that needs to be processed before being combined into viewer_screen_state object
        val audioPlayerSnapshotFlow = combineFlows8(
                playerController,
                subViewNavigationFlow,
                controlsState,
                navi,
                docants,
                scrubState,
                playerController.combineSnapshots(reading),
                paywallRedirect
        ) {
            // Values arrive by position in the order of the eight flows above. The chapter
            // fraction comes from subViewNavigationFlow, episodeNavigationEnabled from the
            // podcast-and-network flag, documentInfo from docants, and the entitlements from
            // scrubState.
            playerController: AudioPlaybackState?,
            chapterProgressPercentageFloat: Float?,
            episodeNavigationEnabled: Boolean,
            lastNavigation: NavigationDestinations?,
            documentInfo: DocumentInfo,
            createdSubviewState: DocumentEntitlements,
            jumpbackMarkersPair: Pair<JumpBackIndicatorData?, List<Float>>,
            reachedEndOfPreview: Boolean ->

            val (jumpBackIndicatorData, jumpBackMarkers) = jumpbackMarkersPair
            val audiosession = playerController?.audioSession

            // The document info is fetched per id, so after a switch the snapshot can carry the
            // new docId before ItemsFlow has emitted matching info; the initial state is returned
            // meanwhile.
            when {
                // If there is no audio session or it belongs to another document, return the initial state
                playerController == null || audiosession == null || documentInfo.id != playerController.docId -> {
                    // The same instance is returned so that StateFlow's equality check recognises
                    // it and logs.
                    state
                }
                else -> {
                    // Shadows the outer Boolean flow of the same name; here it is the snapshot's
                    // nullable PlaybackStatus.
                    val controlsState = playerController.controlsState
                    val currentChapter = playerController.chapter
                    val isPodcasts =
                            playerController.documentType == HeaderSectionBinding.PODCAST_EPISODE
                    // Unfiltered chapter list; only its AudioChapter entries are used for sizes
                    // and indexes below.
                    val chapterInfo = audiosession.chapters


                    // Cover URL built from the document id and type, with fixed arguments for the
                    // remaining parameters.
                    val imageUrl = buildUrl(
                            playerController.docId,
                            audiosession.documentType,
                            1.0F,
                            1000,
                            1000
                    )


                    // Sizes and the current chapter's index are computed over audio chapters only.
                    var chapters: List<Chapter.AudioChapter> = chapterInfo.filterIsInstance<Chapter.AudioChapter>()
                    val firstAudioChapter = chapters.firstOrNull()
                    // A first audio chapter numbered 0 is treated as a preface and passed on as
                    // startsAtZero.
                    val hasPrefaceChapter = firstAudioChapter != null && firstAudioChapter.chapterNumber == 0

                    /*
                   * SIZE CALCULATIONS
                   */
                    // The size taken up by all chapters before the current chapter.
                    val chapterStartSize = sumSizeBefore(chapters, currentChapter)
                    // Is -1 when there is no current chapter or indexOf cannot find it. With an
                    // empty list and no current chapter, -1 equals size - 1, so the chapter end
                    // falls back to the full runtime.
                    val streamIndex: Int = if(currentChapter == null) -1 else chapters.indexOf(currentChapter)
                    // the current chapter end size reached by user = all previous chapter plus currently chapter in playback...
                    var chapterEndSize =
                            if (streamIndex == chapters.size-1) {
                                // The last chapter always ends at the whole runtime instead of
                                // start plus duration. Example: chapters of 600000, 1200000 and
                                // 900000 ms with the second current give start 600000 and end
                                // 1800000.
                                playerController.runtimeMillis
                            } else {
                                (currentChapter?.durationMs ?: playerController.runtimeMillis) + chapterStartSize
                            }

                    val previewFraction = audiosession.activePreviewThreshold
                    // a preview threshold inside the current chapter ends the chapter early
                    if (previewFraction != null && previewFraction > chapterStartSize && previewFraction <= chapterEndSize){
                        // Example: a 1500000 ms threshold inside a chapter spanning 600000–1800000
                        // makes the chapter end at 1500000.
                        chapterEndSize = previewFraction

                    }
                    /*
                   * PROGRESS CALCULATIONS
                   */
                    // default scrubber displays active chapter progress, or the progress of the last play session when no chapter progress is available
                    var totalSize = toDuration(chapterStartSize, chapterEndSize)

                    // The chapter fraction is scaled by the chapter length and shifted by the
                    // chapter start. Example: 0.5 × 900000 + 600000 = 1050000 ms into the book.
                    val overallProgress = if (chapterProgressPercentageFloat != null) {
                        (chapterProgressPercentageFloat * totalSize).toLong()
                            .plus(chapterStartSize)
                    } else {
                        // Without a chapter fraction, the saved absolute offset from the last
                        // reading session is used directly.
                        playerController.lastReadingProgress.progressOffset.toLong()
                    }

                    /*
                   * DISPLAY CHAPTER INFO
                   */
                    val chapterDisplayInfo: ChapterInfo
                    // Each of these vals is assigned exactly once in the branch below.
                    val title: String
                    val imageDescription: PlayerThumbnailDescription
                    if (isPodcasts) {

                        // For podcasts the header shows the series title when it is non-blank and
                        // otherwise the episode title. The episode title always goes to the
                        // chapter line and the thumbnail, with its flag set to true.
                        title = if (documentInfo.seriesInfo?.seriesTitle != null &&
                                        !documentInfo.seriesInfo?.seriesTitle.isNullOrBlank()
                        ) {
                            documentInfo.seriesInfo?.seriesTitle ?: ""
                        } else {
                            documentInfo.title
                        }

                        imageDescription = PlayerThumbnailDescription(documentInfo.title, documentInfo.author, true)

                        chapterDisplayInfo = ChapterInfo.NamedChapter(documentInfo.title, false)
                    } else {
                        // For books the thumbnail flag is false and the chapter line comes from
                        // toDisplayState.
                        imageDescription = PlayerThumbnailDescription(documentInfo.title, documentInfo.author, false)
                        title = documentInfo.title
                        chapterDisplayInfo = toDisplayState(currentChapter,
                                withArticles = playerController.hostSource == AudioSourceType.SOLVIREL_EVERAND,
                                startsAtZero = hasPrefaceChapter,
                                isCurrentChapterPreviewChapter = previewFraction != null && previewFraction > chapterStartSize && previewFraction <= chapterEndSize

                        )
                    }



                    //check if play pause controlsState is playing
                    val playPauseButtonIconState = controlsState == PlaybackStatus.PLAYING

                    // A null status or INITIALIZING counts as not initialized.
                    val isPlayerInitialized =
                            controlsState != null && controlsState != PlaybackStatus.INITIALIZING;

                    // duration is the remaining book time, runtime minus overall progress.
                    // scrubberProgress is (overall − start) / chapter length, clamped to 0..1.
                    // chapterTimeCountDown is overall − end, so it is negative before the chapter
                    // end. Example: 1050000 − 1500000 = −450000.
                    state.copy(
                            isPlayerInitialized = isPlayerInitialized,
                            title = title,
                            author = documentInfo.author,
                            imageUrl = imageUrl,
                            imageDescription = imageDescription,
                            // the overall book size - the total progress in millis
                            duration = playerController.runtimeMillis - overallProgress.toLong(),
                            documentType = audiosession!!.documentType,
                            chapterTitle = chapterDisplayInfo,
                            // chapter progress as a fraction of the chapter size
                            // scrubberProgress can get out of a valid range when overall book progress has changed by playing other device
                            scrubberProgress = shrink(
                                    toDisplayedPosition(overallProgress, chapterStartSize),
                                    totalSize
                            ).coerceIn(0f, 1f),
                            connectionType = playerController.dataMethod,
                            turnPlayButtonIconToPause = playPauseButtonIconState,
                            // determine which buttons to show
                            enabledButtons = calculateEnabledButtons(
                                    isPodcasts,
                                    episodeNavigationEnabled,
                                    playerController
                            ),
                            // chapter progress
                            chapterTimeCountUp = overallProgress - chapterStartSize,
                            // the difference until the next chapter
                                chapterTimeCountDown = overallProgress - chapterEndSize,
                                sleepTimer = playerController.sleepCountdownRemainingMillis?.let {
                                    // The -1 sentinel becomes an indefinite timer. The podcast
                                    // flag is passed on as the timer's document-type flag.
                                    formatDuration(
                                            it.toLong(),
                                            isPodcasts
                                    )
                                },
                                playbackSpeedMultiplier = playerController.playbackSpeedMultiplier,
                                skipDistanceSeconds = (playerController.skipDistanceMillis.toInt() / 1000),
                                jumpBackMarkers = jumpBackMarkers,
                                jumpBackIndicatorData = jumpBackIndicatorData,
                                lastSubviewNavigation = lastNavigation,
                                isPreview = createdSubviewState.consumeAccess is DocumentEntitlements.ConsumeAccess.PreviewConsumeAccess,
                                reachedEndOfPreview = reachedEndOfPreview
                    )
                }
            }
        }
        // Wraps in the private StateFlow class defined below, not kotlinx's StateFlow. Equal
        // consecutive screen states are dropped, and everything upstream runs on
        // defaultDispatcher.
        return StateFlow(audioPlayerSnapshotFlow.distinctUntilChanged().flowOn(defaultDispatcher))
    }

    /**
     * builds the jump back indicator and the save point markers of the current chapter
     */
    private fun Flow<AudioPlaybackState?>.combineSnapshots(
        readingProgress: Flow<List<ReadingHistoryEntity>>
    ): Flow<Pair<JumpBackIndicatorData?, List<Float>>> {

        // Runs again on every playback snapshot and every reading-history list.
        // distinctUntilChanged then drops results whose indicator and markers are unchanged.
        val jumpBackUseCase = this.combine(readingProgress) { audioPlayerSnapshot, readingProgressList ->
            val audiosession: AudioSession? = audioPlayerSnapshot?.audioSession;
            val currentChapter: Chapter.AudioChapter? = audioPlayerSnapshot?.chapter

            val progress = audioPlayerSnapshot?.lastReadingProgress
            // Unlike execute, this uses the unfiltered chapter list for sizes and positions.
            val chapterInfo = audiosession?.chapters
            val previewFraction = audiosession?.activePreviewThreshold



            val controlsState = audioPlayerSnapshot?.controlsState
            // Same readiness rule as isPlayerInitialized in execute.
            val documentReady = (controlsState != null && controlsState != PlaybackStatus.INITIALIZING)


            // Without a session, the chapter start is 0.
            val chapterStartSize = if (chapterInfo != null) {
                sumSizeBefore(chapterInfo, currentChapter)
            } else 0L
            // No indicator and no markers are shown until progress, a snapshot and a ready player
            // are all present.
            if (progress == null || audioPlayerSnapshot == null || !documentReady) {
                return@combine null to emptyList()
            } else {
                //Handle the case we are in preview mode.
                var hasPrefaceChapter = chapterInfo?.firstOrNull()?.chapterNumber == 0
                // The chapter end is the full runtime when the current chapter is the list's last
                // element. With a null list and no current chapter, null == null also selects the
                // runtime.
                var chapterEndSize = when {
                    chapterInfo?.lastOrNull() == currentChapter -> {
                        audioPlayerSnapshot.runtimeMillis
                    }
                    else -> chapterStartSize + (currentChapter?.durationMs
                            ?: audioPlayerSnapshot.runtimeMillis)
                }
                val insideOfPreviewFraction=
                        (previewFraction != null && previewFraction > chapterStartSize && previewFraction <= chapterEndSize)
                if (insideOfPreviewFraction && previewFraction != null)
                    // A threshold inside the current chapter cuts the chapter short, as in
                    // execute.
                    chapterEndSize = previewFraction

                // no save points are shown while the preview threshold lies inside the current chapter
                val savePoints = if (insideOfPreviewFraction) listOf<ReadingHistoryEntity>() else readingProgressList

                // Only save points from the current chapter count, the first three in list order.
                // Each becomes a fraction of the chapter length. Example: offset 900000, start
                // 600000 and end 1500000 give 300000 / 900000 ≈ 0.333.
                val previousSavePoints = savePoints.filter { it.chapter == currentChapter?.chapterNumber }
                .take(n = 3).map {previousSavePoint ->
                    val a =  previousSavePoint.offset.toLong()
                    val b = chapterStartSize
                    val c = a-b
                    val d = chapterEndSize-chapterStartSize


                    val chapterProgressPercentage =c.toFloat()/d.toFloat()
                    chapterProgressPercentage
                }

                // jump back indicator for the last saved reading location
                val readingLocation = savePoints.lastOrNull()?.let {
                    // True when the saved offset lies after the current progress; it is stored as
                    // isForward.
                    val seekingBackwards = it.offset > progress.progressOffset

                    // The saved chapter field is used as a list index. An out-of-range index or a
                    // non-audio entry yields null.
                    val chapterMetaData: Chapter.AudioChapter? =
                        audioPlayerSnapshot?.audioSession?.chapters?.getOrNull(it.chapter) as? Chapter.AudioChapter

                    val chapterStartSize = chapterInfo?.let { sumSizeBefore(it, chapterMetaData) } ?: 0L
                    // A null chapter adds no duration, so its end equals its start.
                    val chapterEndSize = chapterStartSize + (chapterMetaData?.durationMs
                            ?: 0L)



                    // Repeats the preview range test for the saved chapter rather than the current
                    // one.
                    val previewFraction = audiosession?.activePreviewThreshold
                    val insideOfPreviewFraction=
                        (previewFraction != null && previewFraction > chapterStartSize && previewFraction <= chapterEndSize)

                    // Podcast episodes get NoChapters for the indicator instead of a chapter
                    // label.
                    val chapterInfo = if (audioPlayerSnapshot != null &&
                        audioPlayerSnapshot?.documentType != HeaderSectionBinding.PODCAST_EPISODE
                    ) {
                        toDisplayState(chapterMetaData,
                            withArticles = audioPlayerSnapshot?.hostSource == AudioSourceType.SOLVIREL_EVERAND,
                            startsAtZero = hasPrefaceChapter,
                            isCurrentChapterPreviewChapter = insideOfPreviewFraction
                        )



                    } else ChapterInfo.NoChapters
                    // The offset is made relative to the saved chapter's start. Example: saved
                    // offset 700000 with chapter start 600000 gives 100000.
                    JumpBackIndicatorData(
                        chapter = chapterInfo,
                        offsetInMillis = it.offset.minus(chapterStartSize),
                        isForward = seekingBackwards
                    )
                }

                readingLocation to previousSavePoints
            }
        }
                .distinctUntilChanged(PairEqualityFunction)

        return jumpBackUseCase
    }

    /**
     * determine which buttons to show
     */
    private fun calculateEnabledButtons(
        isPodcasts: Boolean,
        episodeNavigationEnabled: Boolean,
        playerController: AudioPlaybackState
    ): List<PlayerButton?> {
        val controlsState = playerController.controlsState
        // Unlike isPlayerInitialized in execute, a null status counts as initialized here.
        val playerInitialized = controlsState != PlaybackStatus.INITIALIZING
        val audioChapterInfo = playerController.audioSession.chapters
        val currentChapter = playerController.chapter
        //some section of the button will show depending on the playback progress
        val chapterProgressPercentage = playerController.lastReadingProgress.progressOffset

        // Skip back appears only when the saved progress offset compares greater than zero.
        val skipBack =
            if (playerInitialized && chapterProgressPercentage
                    .compareTo(0) == 1
            ) {
                PlayerButton.SKIP_BACK
            } else null

        // Play/pause is hidden while seeking.
        val playPause = if (playerInitialized && controlsState != PlaybackStatus.SEEKING) PlayerButton.PLAY_PAUSE else null


        // Skip forward is hidden once playback has ended.
        val skipForward = if (playerInitialized && controlsState != PlaybackStatus.ENDED) PlayerButton.SKIP_FORWARD else null

        //first check if there is any more chapters beyond the active one
        val forwardTrack = if (isPodcasts) {
            // For podcasts, next needs a following document and episodeNavigationEnabled, which is
            // true only for a podcast while the network flag is also true.
            if (playerInitialized && playerController.audioSession.nextDocumentId != null && episodeNavigationEnabled)
                PlayerButton.NEXT else null
        } else {
            // Chapter numbers are compared with the last chapter's number. Example: five chapters numbered
            // 0–4 give chapter 4 no next button.
            if (playerInitialized && currentChapter != null && audioChapterInfo.isNotEmpty() && currentChapter.chapterNumber < audioChapterInfo.last().chapterNumber)
                PlayerButton.NEXT else null
        }
        // For books, previous is shown unless the current chapter's number equals the first
        // chapter's number.
        val backwardTrack = if (isPodcasts) {
            if (playerInitialized && playerController.audioSession.prevDocumentId != null && episodeNavigationEnabled) {
                PlayerButton.PREVIOUS
            } else null
        } else if (playerInitialized && currentChapter != null && (audioChapterInfo.isNotEmpty() && currentChapter.chapterNumber != audioChapterInfo.first().chapterNumber)) {
            PlayerButton.PREVIOUS
        } else null


        // Always five slots in a fixed order; a null marks a hidden button.
        return listOf(skipBack, playPause, skipForward, forwardTrack, backwardTrack)
    }

    /**
     * helper to calculate percentage: position / total size = percentage
     */
    private fun shrink(position: Long, totalSize: Long) = position.toFloat() / (totalSize)

    /**
     * helper to convert from size_before to duration
     */
    private fun toDuration(positionBefore: Long, totalSize: Long) =
            (totalSize - positionBefore)

    /**
     * helper to calculate a position relative to a start position
     */
    private fun toDisplayedPosition(currentSize: Long, positionBackFirst: Long) =
            (currentSize - positionBackFirst)

    /**
     * takes number of millis remaining
     *
     * returns a timer display model based on the remaining time
     */
    private fun formatDuration(milli: Long, documentType: Boolean) = when {
        // -1 means no countdown limit.
        milli == -1L -> SleepTimer2.Indefinite(documentType)
        // Under a minute: whole seconds, truncated, e.g. 45900 ms gives 45.
        milli < MINUTE_MULTIPLIER -> SleepTimer2.Seconds((milli / 1000).toInt())
        // Under an hour: minutes and leftover seconds, e.g. 125000 ms gives 2 min 5 s.
        milli < HOUR_MULTIPLIER -> {
            val minuteValue = (milli / MINUTE_MULTIPLIER)
            val secondValue = (milli - minuteValue * MINUTE_MULTIPLIER) / 1000
            SleepTimer2.MinutesSeconds(minuteValue.toInt(), secondValue.toInt())
        }
        else -> {
            // An hour or more: hours and minutes with seconds dropped, e.g. 3720000 ms gives 1 h 2
            // min.
            val hourValue = (milli / HOUR_MULTIPLIER)
            val minuteValue = (milli - hourValue * HOUR_MULTIPLIER) / MINUTE_MULTIPLIER
            SleepTimer2.HoursMinutes(hourValue.toInt(), minuteValue.toInt())
        }
    }

    /**
     * maps each document id to the first emitted list of saved reading progress entries
     *
     * @param source document ids
     */
    private inner class ProgressFlow(private val source: Flow<Int>) : Flow<List<ReadingHistoryEntity>> {
        /**
         * Only the first list per id is taken. Ids are handled one after another, so a slow lookup
         * delays the following ids.
         */
        override suspend fun collect(collector: FlowCollector<List<ReadingHistoryEntity>>) {
            source.collect { input ->
                val output = dataGateway.fetchTocEntry(input).first()
                collector.emit(output)
            }
        }
    }

    /**
     * maps each document id to its document info
     *
     * @param source document ids
     */
    private inner class ItemsFlow(private val source: Flow<Int>) : Flow<DocumentInfo> {
        /**
         * Emits the lookup result directly; it is not a flow, so there is one value per id.
         */
        override suspend fun collect(collector: FlowCollector<DocumentInfo>) {
            source.collect { input ->
                val output = dataGateway.fetchAnnotations(input)
                collector.emit(output)
            }
        }
    }

    /**
     * maps each document id to the first emitted entitlements of that document
     *
     * @param source document ids
     */
    private inner class SeekFlow(private val source: Flow<Int>) : Flow<DocumentEntitlements> {
        /**
         * Takes only the first entitlements emitted for each id.
         */
        override suspend fun collect(collector: FlowCollector<DocumentEntitlements>) {
            source.collect { input ->
                val output = dataGateway.fetchSimilar(input).first()
                collector.emit(output)
            }
        }
    }

    /**
     * emits the document id of every non-null audio session
     *
     * @param source audio sessions
     */
    private class PositionFlow(private val source: Flow<AudioSession?>) : Flow<Int> {
        /**
         * Null sessions produce no emission at all.
         */
        override suspend fun collect(collector: FlowCollector<Int>) {
            source.collect { input ->
                if (input != null) {
                    val output: Int = input.docId
                    collector.emit(output)
                }
            }
        }
    }

    /**
     * emits whether the audio session is a podcast episode
     *
     * @param source audio sessions
     */
    private class PodcastFlow(private val source: Flow<AudioSession?>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect { input ->
                val output: Boolean =
                        input?.documentType == HeaderSectionBinding.PODCAST_EPISODE
                collector.emit(output)
            }
        }
    }

    /**
     * passes the states through and logs an error whenever the initial state is emitted
     *
     * @param source player screen states
     */

    private inner class StateFlow(private val source: Flow<PlayerScreenState>) :
        Flow<PlayerScreenState> {
        /**
         * The equality check matches any state equal to the initial one, not just that instance.
         * Every value is still emitted after the check.
         */
        override suspend fun collect(collector: FlowCollector<PlayerScreenState>) {
            source.collect { input ->
                if (input == state) {
                    logger.log(name, "Error: audio document id does not match playback state")
                }
                collector.emit(input)
            }
        }
    }

    /**
     * Compares indicator and marker list with ==, so a new but equal list counts as unchanged.
     */
    private object PairEqualityFunction :
        Function2<Pair<JumpBackIndicatorData?, List<Float>>, Pair<JumpBackIndicatorData?, List<Float>>, Boolean> {
        override fun invoke(
            p1: Pair<JumpBackIndicatorData?, List<Float>>,
            p2: Pair<JumpBackIndicatorData?, List<Float>>
        ): Boolean {
            return p1.first == p2.first && p1.second == p2.second
        }
    }

    private companion object {
        /**
         * Milliseconds per minute and per hour, used by formatDuration.
         */
        const val MINUTE_MULTIPLIER = 60000L
        const val HOUR_MULTIPLIER = 3600000L
    }
}

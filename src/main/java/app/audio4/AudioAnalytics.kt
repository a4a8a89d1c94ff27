/*
 * Collects audio playback analytics. It reads live position, speed and chapter from the state
 * synchronizer, keeps metadata for the current document in docInfo, and forwards each player or UI
 * callback to the analytics helpers. Many callbacks also add a short text tag to pendingEvents,
 * and logSpeedChange sends that buffer as one comma-joined field of a LISTEN timed event.
 * Assigning a different docInfo creates a new uuid and allows the one-time view-document event to
 * fire again. The AUDIO_SESSION timed event is started by logNetworkState, extended through
 * appendParams and closed by logEndAudioSession.
 */
package app.audio4

import android.webkit.MimeTypeMap
import analytics.PlaybackAnalyticsLogger
import app.analytics.SolvirelAnalytics
import app.audioplayer2.StateSynchronizer
import app.di3.ServiceLocator
import app.injection2.Log
import app.injection2.UserManager
import app.media2.MediaBrowserController
import app.playback.PlaybackState
import app.playback.PlaybackState2
import app.player3.toPlaybackInfoState
import app.time.units.Duration2
import com.solvirel.app.audiobooks.armadillo.SleepTimerController2
import com.solvirel.app.scranalytics.AnalyticsParams
import com.solvirel.app.scranalytics.Scranalytics
import devicemonitor.DeviceMonitor
import document.model.Document2
import downloadstate.DownloadState
import downloadstate.OfflineManager
import app.exceptions.ArmadilloException
import org.joda.time.DateTimeUtils
import playback.PlayerListener
import java.util.Locale
import java.util.UUID
import kotlin.properties.Delegates

class AudioAnalytics(
    private val downloadManager: OfflineManager,
    private val stateSync: StateSynchronizer,
    private val deviceMonitor: DeviceMonitor,
) : AudioSessionLogger,
    PlayerListener {

    /**
     * Identifies the current listening session in every event. The docInfo observer replaces it
     * whenever a different document is assigned.
     */
    var uuid: UUID = UUID.randomUUID()

    /**
     * Each of these live getters returns a -1 sentinel when the synchronizer has no state or any
     * link in the chain is null. Position values are narrowed from millis to Int.
     */
    private val currentChapterIndex: Int
        get() = stateSync.currentState?.playbackInfo?.progress?.currentChapterIndex ?: -1

    private val currentPosition: Int
        get() = stateSync.currentState?.playbackInfo?.progress?.positionInDuration?.millis?.toInt() ?: -1

    private val playbackSpeed: Float
        get() = stateSync.currentState?.playbackInfo?.playbackSpeed ?: -1f

    /**
     * Reads skipDistance from the playback info, not a buffer position, and reports it as the
     * buffered value.
     */
    private val bufferedPosition: Int
        get() = stateSync.currentState?.playbackInfo?.skipDistance?.millis?.toInt() ?: -1

    val currentDocId: Int
        get() = docInfo?.docId ?: -1

    val currentFormat: String
        get() = docInfo?.url?.let { extractFileExtension(it) } ?: "Unknown"

    val currentSourceType: String
        get() = docInfo?.url?.let { resolveSourceType(it) } ?: "unknown"

    private val isDrmProtected: Boolean
        get() = docInfo?.isDrmProtected ?: false

    // Events recorded while playing, sent with the LISTEN event and then cleared
    private val pendingEvents = mutableListOf<String>()

    var session: UserManager? = null
    var playbackSession: MediaBrowserController? = null

    /**
     * DocInfo is a data class, so the comparison here is field by field. For example, rebuilding
     * DocInfo(12, same url, false) from a fresh state keeps the uuid and the view-doc flag.
     * Changing only the DRM flag to true resets both.
     */
    var docInfo: DocInfo? by Delegates.observable(null) { _, old, new ->
        if (old != new) {
            uuid = UUID.randomUUID()
            loggedViewDoc = false
        }
    }

    /**
     * Set only through logAudiobookPause. logPlayerState needs it to be non-null before the
     * view-document event can be sent.
     */
    var referrer: String? = null
        private set

    /**
     * Guards logViewDocument so it fires at most once per document. It is reset by a docInfo
     * change and by endAnalyticsSession.
     */
    var loggedViewDoc = false
    /**
     * Wall-clock start used by logDeviceRoute. -1 means there is nothing to report.
     */
    private var listenStartTime = -1L
    /**
     * Makes startAnalyticsSession and endAnalyticsSession idempotent, so repeated play or stop
     * callbacks don't open or close sessions twice.
     */
    private var isStarted = false

    override fun onStateSaved(state: PlaybackState) {
        Log.verbose(TAG, "New audiobook for scranalytics listening")
        // The previous session is closed before docInfo changes, so its chunk ends under the old
        // document and uuid.
        endAnalyticsSession()
        docInfo = buildDocInfo(state)
        startAnalyticsSession()
        // Skips the timestamp when the download manager reports this document as queued.
        // logDeviceRoute then has nothing to send.
        if (docInfo?.docId == null || !downloadManager.isQueued(docInfo!!.docId)) {
            // only set listenStartTime for non-offline docs
            listenStartTime = System.currentTimeMillis()
        }
    }

    /**
     * Sends a go-back event with position, speed and the skipDistance value.
     */
    override fun logDownloadStart(source: String) {
        SolvirelAnalytics.AudioPlayerAnalytics.logGoBack(
            uuid.toString(),
            currentPosition,
            playbackSpeed,
            bufferedPosition,
            currentDocId,
            source
        )
    }

    /**
     * Both start and end positions come from the caller. The pending tags, for example
     * ["PLAY_CHAPTER", "SET_RATE 1.5"], become the single string "PLAY_CHAPTER,SET_RATE 1.5".
     */
    override fun logSpeedChange(startPosition: Int, endPosition: Int) {
        Scranalytics.logTimedEventAt(
            "LISTEN",
            SolvirelAnalytics.ReaderSessionAnalytics.buildParams(
                uuid.toString(),
                currentDocId,
                session?.userId ?: -1,
                startPosition,
                endPosition,
                currentPosition,
                playbackSpeed,
                downloadManager.isQueued(currentDocId),
                currentFormat,
                currentSourceType,
                pendingEvents.joinToString(","),
                isDrmProtected
            ),
            false,
            DateTimeUtils.currentTimeMillis()
        )
        // Clearing after the send means each tag goes out with exactly one LISTEN event. Without
        // this, tags would repeat in every later event.
        pendingEvents.clear()
    }

    override fun logPlaybackSpeed(oldSpeed: Float, newSpeed: Float) {
        SolvirelAnalytics.AudioPlayerAnalytics.logRateChanged(
            uuid.toString(),
            currentPosition,
            playbackSpeed,
            currentDocId,
            oldSpeed,
            newSpeed
        )
        // Locale.US keeps the dot as the decimal separator whatever the device locale is. A new
        // speed of 1.5f gives "SET_RATE 1.5".
        pendingEvents += ListenEvent.SET_RATE.label.format(Locale.US, newSpeed)
    }

    override fun logBookmark(source: String) {
        // The index is read once so that the logged value and the tag agree. A chapter index of 2
        // is reported and tagged as 3. With no state, -1 becomes 0.
        val index = currentChapterIndex
        SolvirelAnalytics.AudioPlayerAnalytics.logSkipForward(
            uuid.toString(),
            currentPosition,
            playbackSpeed,
            index + 1,
            currentDocId,
            source
        )
        pendingEvents += ListenEvent.SET_CHAPTER.label.format(index + 1)
    }

    override fun logStreamError(armadilloEx: ArmadilloException) {
        val downloadState = downloadManager.getStatus(currentDocId)

        // Maps the download state to a percentage: the in-progress value as given, 100 once
        // downloaded, and 0 for any other state.
        val downloadProgress = when (downloadState) {
            is DownloadState.InProgressState -> downloadState.progress
            is DownloadState.DownloadedState -> 100
            else -> 0
        }

        SolvirelAnalytics.AudioPlayerAnalytics.logPlayerError(
            uuid.toString(),
            currentDocId,
            downloadState == DownloadState.DownloadedState,
            currentFormat,
            currentSourceType,
            downloadProgress,
            downloadState.toString(),
            player.AudioPlayerException(errors.ErrorCodes.errorCodeOf(armadilloEx), armadilloEx),
            isDrmProtected,
            deviceMonitor.getCachedJson()
        )
    }

    /**
     * Sends the old and new volume through the annotation-selected helper, without the doc id. No
     * tag is added.
     */
    override fun logVolumeChange(oldVolume: Int, newVolume: Int) {
        SolvirelAnalytics.AudioPlayerAnalytics.logAnnotationSelected(
            currentPosition,
            uuid.toString(),
            playbackSpeed,
            oldVolume,
            newVolume
        )
    }

    /**
     * Reports a render-failure event with error parameters. A null message becomes "Unknown", and
     * the null argument fills a slot that this call never supplies.
     */
    override fun logSearch(
        message: String?,
        domain: SolvirelAnalytics.PageViewAnalytics.ErrorDomain,
        integer: Int?
    ) {
        Scranalytics.logEvent2(
            "READER_RENDER_FAILED",
            SolvirelAnalytics.AudioPlayerAnalytics
                .errorParams(
                    currentDocId,
                    message ?: "Unknown",
                    currentFormat,
                    currentSourceType,
                    domain,
                    integer,
                    null,
                    isDrmProtected
                )
        )
    }

    /**
     * Only adds a tag and sends nothing. For example, rating 4 gives "CHAPTER_COMPLETED 4".
     */
    override fun logRating(rating: Int) {
        pendingEvents += ListenEvent.CHAPTER_COMPLETED.label.format(rating)
    }

    override fun logRecommendation(action: SolvirelAnalytics.AudioPlayerControl) {
        Scranalytics.logEvent2(
            "AUDIOPLAYER_CONTROLS",
            AnalyticsParams.createParams("menuItem", action.name)
        )
    }

    /**
     * Starts the AUDIO_SESSION timed event. messageSource is sent as the doc_id, isFirstAttempt as
     * is_autoplay and isCached as is_downloaded.
     */
    override fun logNetworkState(messageSource: Int, isCached: Boolean, isFirstAttempt: Boolean) {
        Scranalytics.logTimedEvent(
            "AUDIO_SESSION",
            AnalyticsParams.createParams(
                "audio_streaming_format",
                currentFormat,
                "doc_id",
                messageSource,
                "is_autoplay",
                isFirstAttempt,
                "is_downloaded",
                isCached,
                "drm",
                isDrmProtected
            ),
            true
        )
        // Records a default end_source of "player_closed" right after the start.
        // logEndAudioSession later sends its own end_source for the same event.
        Scranalytics.appendParams(
            "AUDIO_SESSION",
            mapOf("end_source" to "player_closed")
        )
    }

    override fun logAccountEvent(startPosition: String?, documentType: String?) {
        val params = HashMap<String, String>()
        // A given start position is written as both start and end position. Null arguments are
        // skipped, so the appended map may be empty.
        startPosition?.let {
            params["start_position"] = startPosition
            params["end_position"] = startPosition
        }
        documentType?.let {
            params["document_type"] = it
        }

        Scranalytics.appendParams(
            "AUDIO_SESSION", params
        )
    }

    override fun logEndAudioSession(
        endSource: PlaybackAnalyticsLogger.EndReason,
        endPosition: String?,
        error: String?
    ) {
        // Error and end position are added only when non-null, while end_source is always present.
        val params = HashMap<String, String>()
        error?.let {
            params["error"] = error
        }
        endPosition?.let {
            params["end_position"] = endPosition
        }
        params["end_source"] = endSource.reason

        // Only the error end reason has a code, so error_code is absent for every other reason.
        if (endSource is PlaybackAnalyticsLogger.EndReason.ErrorEndReason) {
            params["error_code"] = endSource.code.toString()
        }
        Scranalytics.endTimedEvent(
            "AUDIO_SESSION",
            params
        )
    }

    override fun logCastSession(source: String) {
        SolvirelAnalytics.AudioPlayerAnalytics.logPause(
            uuid.toString(),
            currentPosition,
            playbackSpeed,
            currentDocId,
            source
        )
        // Sends a pause event and tags PAUSE_CHAPTER, which takes no argument.
        pendingEvents += ListenEvent.PAUSE_CHAPTER.label
    }

    override fun logRefreshEvent(
        type: String,
        timeElapsed: Long,
        attempts: Int,
        throwable: Throwable?
    ) {
        SolvirelAnalytics.AudioPlayerAnalytics.logRefreshEvent(
            type, uuid.toString(), timeElapsed, attempts,
            currentFormat, currentSourceType, throwable, isDrmProtected
        )
    }

    override fun logSeekPosition(seekPosition: Long) {
        SolvirelAnalytics.AudioPlayerAnalytics.logSleepTimerTriggered(
            uuid.toString(),
            currentPosition,
            playbackSpeed,
            currentDocId,
            seekPosition
        )
        // toInt truncates the Long. Values beyond the Int range wrap before they are formatted
        // into the tag.
        pendingEvents += ListenEvent.SLEEP_DATE_EXPIRED.label.format(seekPosition.toInt())
    }

    /**
     * Sends the sleep-timer-cancelled event with the given progress and duration. No tag is added.
     */
    override fun logProgress(progress: Long, duration: Long) {
        SolvirelAnalytics.AudioPlayerAnalytics.logSleepTimerCancelled(
            uuid.toString(),
            currentPosition,
            playbackSpeed,
            currentDocId,
            progress,
            duration
        )
    }

    override fun onSeekCompleted(
        seekTarget: Duration2,
        beforeState: PlaybackState,
        afterState: PlaybackState
    ) {
        // Only the seek target is recorded. For example, 90000 ms gives "SET_OFFSET 90000ms". The
        // before and after states are not read.
        pendingEvents += ListenEvent.SET_OFFSET.label.format(
            seekTarget.millis.toInt()
        )
    }

    override fun logSleepTimerSet(timerState: SleepTimerController2.TimerState, duration: Long?) {
        SolvirelAnalytics.AudioPlayerAnalytics.logSleepTimerSet(
            uuid.toString(), currentPosition, playbackSpeed, currentDocId, duration
        )
        // Cancelled, off and paused map to fixed texts. Any other state uses the duration, and a
        // null duration becomes the text "null".
        val durationString = when (timerState) {
            SleepTimerController2.TimerState.TimerStateCancelled -> "none"
            SleepTimerController2.TimerState.TimerStateOff -> "end of chapter"
            SleepTimerController2.TimerState.TimerStatePaused -> "end of episode"
            else -> duration.toString()
        }
        pendingEvents += ListenEvent.SET_SLEEP_DURATION.label.format(
            durationString
        )
    }

    override fun logQueueSize(size: Int) {
        pendingEvents += ListenEvent.CHAPTER_STARTED.label.format(size)
    }

    override fun logRetryCount(retryCount: Int) {
        // The chapter params use the current index, but the tag uses retryCount.
        val index = currentChapterIndex
        SolvirelAnalytics.AudioPlayerAnalytics.logCustomEvent(
            "TOC_CHAPTER_SELECTED",
            SolvirelAnalytics.AudioPlayerAnalytics
                .chapterParams(index, retryCount),
            uuid.toString(),
            currentPosition,
            playbackSpeed,
            currentDocId
        )
        pendingEvents += ListenEvent.SET_CHAPTER.label.format(retryCount)
    }

    /**
     * Sends the view-doc-start event with no parameters.
     */
    override fun logSessionReset() {
        SolvirelAnalytics.AudioPlayerAnalytics.logViewDocStart()
    }

    override fun logAudiobookPlay(source: String) {
        SolvirelAnalytics.AudioPlayerAnalytics.logPlay(
            uuid.toString(),
            currentPosition,
            playbackSpeed,
            currentDocId,
            source
        )
        pendingEvents += ListenEvent.PLAY_CHAPTER.label
    }

    override fun logAudiobookPause(source: String?) {
        // Only stores the source for a later logPlayerState. Passing null clears it.
        referrer = source
    }

    override fun logAudiobookStop(source: String) {
        val index = currentChapterIndex
        // Sends the current index, but the tag records index - 1. For example, index 3 is tagged
        // "SET_CHAPTER 2", and with no state the tag is "SET_CHAPTER -2".
        SolvirelAnalytics.AudioPlayerAnalytics.logSkipBackward(
            uuid.toString(),
            currentPosition,
            playbackSpeed,
            index,
            currentDocId,
            source
        )
        pendingEvents += ListenEvent.SET_CHAPTER.label.format(index - 1)
    }

    /**
     * Sends a stop event. No tag is added and the session stays open.
     */
    override fun logChapterChange(source: String) {
        SolvirelAnalytics.AudioPlayerAnalytics.logStop(
            uuid.toString(),
            currentPosition,
            playbackSpeed,
            currentDocId,
            source
        )
    }

    override fun logPlayerState(
        solvirelDocument: Document2,
        isDownloaded: Boolean,
        docStarted: Boolean?,
        streamUrl: String
    ) {
        // Copies the mutable property into a local so it can be smart-cast. When it is null, only
        // a fatal log is written and no view event is sent.
        val referrer = referrer
        if (referrer != null) {
            logViewDocument(solvirelDocument, referrer, isDownloaded, docStarted, streamUrl)
        } else {
            Log.fatalWithTag(TAG, "Failed to log View Document!!! referrer = $referrer")
        }
    }

    override fun logDeviceRoute(solvirelDocument: Document2) {
        // Sends the download-time event once per timestamp. The reset to -1 turns any later call
        // into a no-op until onStateSaved sets a new time.
        if (listenStartTime > 0) {
            SolvirelAnalytics.DownloadAnalytics.logDownloadTime(
                currentDocId,
                null,
                listenStartTime,
                false,
                solvirelDocument.documentType,
                currentFormat,
                currentSourceType,
                isDrmProtected
            )
            listenStartTime = -1
        }
    }

    override fun logOpenScreen(clientPackage: String) {
        SolvirelAnalytics.AudioPlayerAnalytics.logBrowserConnection(uuid.toString(), clientPackage)
    }

    /**
     * Sends a go-forward event with the same fields as logDownloadStart.
     */
    override fun logDownloadError(source: String) {
        SolvirelAnalytics.AudioPlayerAnalytics.logGoForward(
            uuid.toString(),
            currentPosition,
            playbackSpeed,
            bufferedPosition,
            currentDocId,
            source
        )
    }

    override fun onPlay(state: PlaybackState) {
        // Only adds a PLAYBACK_COMPLETED tag to the buffer.
        pendingEvents.add(ListenEvent.PLAYBACK_COMPLETED.label)
    }

    override fun onPause(state: PlaybackState) {
        Log.debugWithTag(TAG, "onPlay")
        // Rebuilds docInfo and starts the session if needed, then tags CHAPTER_STARTED with the
        // current index, which is -1 when there is no state.
        docInfo = buildDocInfo(state)
        startAnalyticsSession()
        pendingEvents += ListenEvent.CHAPTER_STARTED.label.format(currentChapterIndex)
    }

    override fun onPrepared(state: PlaybackState) {
        Log.debugWithTag(TAG, "onStop")
        // Closes the analytics session, which also re-enables the view-document event.
        endAnalyticsSession()
    }

    override fun onBuffering(state: PlaybackState) {
        pendingEvents += ListenEvent.CHAPTER_PAUSED.label.format(currentChapterIndex)
    }

    override fun onEnded(state: PlaybackState) {
        // docInfo is refreshed first, so the end position and DRM flag below describe the given
        // state's document. They are appended only while it is PLAYING.
        docInfo = buildDocInfo(state)
        if (state.playbackInfo?.playbackState == PlaybackState2.PLAYING) {
            Scranalytics.appendParams(
                "AUDIO_SESSION",
                mapOf(
                    "end_position" to currentPosition.toString(),
                    "drm" to isDrmProtected.toString()
                )
            )
        }
    }

    /**
     * Any string containing "solvirel" counts as "solvirel". Everything else, including an empty
     * string, counts as "podcast".
     */
    private fun resolveSourceType(docId: String): String {
        return if (docId.contains("solvirel")) "solvirel" else "podcast"
    }

    /**
     * The id and URL come from the converted playback info. A document counts as DRM-protected
     * whenever its source has any DRM configuration.
     */
    private fun buildDocInfo(playbackState: PlaybackState): DocInfo {
        val playbackInfo = playbackState.toPlaybackInfoState()
        return with(playbackInfo) {
            DocInfo(
                id,
                playable.source.url,
                playable.source.drmConfig != null
            )
        }
    }

    /**
     * Receives a URL despite the parameter name. Android's MimeTypeMap parses the extension from
     * the URL text, for example "book.mp3?x=1" gives "mp3".
     */
    private fun extractFileExtension(docId: String): String {
        return MimeTypeMap.getFileExtensionFromUrl(docId)
    }

    fun logViewDocument(
        solvirelDocument: Document2,
        referrerAnalytics: String,
        isDownloaded: Boolean,
        started: Boolean?,
        streamUrl: String
    ) {
        Log.verbose(
            TAG,
            "log view document, referrer $referrerAnalytics, hasLoggedBefore $loggedViewDoc, docid $currentDocId, uuid $uuid"
        )
        // Format and source type come from streamUrl rather than docInfo, so they can differ from
        // the values used in other events.
        if (!loggedViewDoc) {
            SolvirelAnalytics.AudioPlayerAnalytics.logViewDoc(
                solvirelDocument, uuid, referrerAnalytics, extractFileExtension(streamUrl),
                resolveSourceType(streamUrl), isDownloaded, started, isDrmProtected
            )
            loggedViewDoc = true
        }
    }

    fun startAnalyticsSession() {
        if (!isStarted) {
            // Registers this instance with the service locator, then opens a session. Both happen
            // only on the first call after a stop.
            ServiceLocator.get().register(this)
            Scranalytics.startSession()
            isStarted = true
        }
    }

    fun endAnalyticsSession() {
        if (isStarted) {
            // Resetting loggedViewDoc here lets the next session send the view-document event
            // again, even for the same document.
            Scranalytics.endSessionChunk()
            isStarted = false
            loggedViewDoc = false
        }
    }

    data class DocInfo(
        val docId: Int,
        val url: String,
        val isDrmProtected: Boolean
    )

    /**
     * The placeholders are filled by String.format. Only SET_RATE passes a locale, so the others
     * use the default locale.
     */
    private enum class ListenEvent(val label: String) {
        PLAY_CHAPTER("PLAY_CHAPTER"),
        PAUSE_CHAPTER("PAUSE_CHAPTER"),
        SET_OFFSET("SET_OFFSET %dms"),
        SET_CHAPTER("SET_CHAPTER %d"),
        SET_RATE("SET_RATE %.1f"),
        CHAPTER_PAUSED("CHAPTER_PAUSED %d"),
        CHAPTER_STARTED("CHAPTER_STARTED %d"),
        CHAPTER_COMPLETED("CHAPTER_COMPLETED %d"),
        PLAYBACK_COMPLETED("PLAYBACK_COMPLETED"),
        SLEEP_DATE_EXPIRED("SLEEP_DATE_EXPIRED %ds"),
        SET_SLEEP_DURATION("SET_SLEEP_DURATION %s");
    }

    companion object {
        private const val TAG = "AudioAnalytic"
    }
}

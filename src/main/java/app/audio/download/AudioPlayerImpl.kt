/*
 * Plays audiobooks and podcasts through a media session controller and publishes what it is doing
 * as state flows. A session starts in startNewAudioSession: the controller is created if needed,
 * the token and DRM license are set, a temporary ExoPlayer measures the total duration, and the
 * playable becomes one clipped media item per chapter. Commands run on the main dispatcher, where
 * the controller is read, and most of them do nothing while the player is idle. Listener
 * callbacks, a 250 ms poll while ready, and the download and entitlement collectors all rebuild
 * the published session through refreshSessionState. Source, DRM, session and player errors become
 * PlayerError values for the error callback, and endSession cancels the jobs and clears the
 * published state.
 */
package app.audio.download

import android.app.Application
import android.content.ComponentName
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.ParserException
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.Util
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.drm.DrmSession
import androidx.media3.exoplayer.drm.MediaDrmCallbackException
import androidx.media3.session.MediaController
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionError
import androidx.media3.session.SessionResult
import androidx.media3.session.SessionToken
import app.audio.WidevineLicenseManager
import app.audio3.AudioActionEvent
import app.audio3.AudioChapter
import app.audio3.AudioDownloadState
import app.audio3.AudioPlayable
import app.audio3.AudioPlaybackState
import app.audio3.AudioRequest
import app.audio3.NetworkState
import app.audio3.PlaybackApi
import app.audio3.PlaybackCommand
import app.audio3.PlaybackEngine
import app.audio3.PlaybackSourceAction
import app.audio3.PlaybackState
import app.audio3.PlayerError
import app.audio3.PlayerState
import app.audio3.ReadingProgress
import app.injection2.Log
import app.media.AudioMediaSourceFactory
import app.player3.AudioFader
import app.player3.FadeablePlayer
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import com.solvirel.app.scranalytics.Scranalytics
import com.solvirel.controller.audioplayer.AudioPlaybackService
import devicemonitor.DeviceMonitor
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Calendar
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

/**
 * Holds one session at a time: the controller, the current playable, the state flows and the jobs
 * below are shared by every method and are replaced when a session starts and cleared when it
 * ends.
 */
class AudioPlayerImpl(
    private val application: Application,
    private val mainDispatcher: CoroutineContext,
    private val defaultDispatcher: CoroutineContext,
    private val widevineDrmLicenseManager: WidevineLicenseManager,
    private val audioDownloadManager: PlaybackEngine,
    private val mediaSourceFactory: AudioMediaSourceFactory,
    private val audioFader: AudioFader,
    private val deviceMonitor: DeviceMonitor,
) : PlaybackApi {

    /**
     * Set by retry and consumed by PlayerListener.onIsLoadingChanged.
     */
    private var isRetrying = false
    /**
     * Wall-clock milliseconds, set on play, at session start and on the first seek of a session.
     */
    private var sessionStartTime = 0L
    /**
     * Set by the first seek event of a session and cleared only by endSession, so only that first
     * seek resets sessionStartTime.
     */
    private var seekInProgress = false
    /**
     * The command behind the next seek discontinuity. PositionEmitter puts it in the action event
     * and falls back to SEEK when it is null.
     */
    private var lastCommand: PlaybackCommand? = null
    /**
     * Total length of the content as measured by PlayerPreparer, and 0 while no session runs. It
     * bounds the last chapter in applyStartState and buildMediaItems and is the divisor in
     * buildProgress.
     */
    private var globalDurationMs = 0L
    private var analyticsSessionActive = false
    private var controller: MediaController? = null
    private var sleepTimerJob: Job? = null
    /**
     * Receives errors and download waits. It is null until setAuxEventCallback runs and again
     * after endSession, and each report reads it at the moment it runs.
     */
    private var errorCallback: (suspend (PlaybackState) -> Unit)? = null
    /**
     * Used by skipForward and skipBackward and published as skipDistanceMillis; 30 gives a 30000
     * ms skip.
     */
    private var skipLengthSeconds = 30
    /**
     * Delay between checks in waitForChapterEnd, also handed out through pollIntervalMs().
     */
    private val pollIntervalMs = 1000L
    /**
     * Each job starts as a plain, uncompleted Job, so cancel can be called before anything was
     * launched; the start methods replace them with running jobs.
     */
    private var positionJob: Job = Job()
    private var downloadJob: Job = Job()
    private var tokenRefreshJob: Job = Job()
    private var entitlementsJob: Job = Job()
    private var sessionJob: Job = Job()

    /**
     * Null while no playable is loaded. refreshSessionState rebuilds it whole, and updateProgress
     * replaces only the reading progress.
     */
    private val _sessionState = MutableStateFlow<AudioPlaybackState?>(null)
    override val sessionState: StateFlow<AudioPlaybackState?> = _sessionState.asStateFlow()

    private val _currentPlayable = MutableStateFlow<AudioPlayable?>(null)
    val currentPlayable: Flow<AudioPlayable?> = _currentPlayable.asStateFlow()

    /**
     * Holds the last user action with its global from and to positions; endSession sets it back to
     * null.
     */
    private val _actionEvents = MutableStateFlow<AudioActionEvent?>(null)
    override val actionEvents: Flow<AudioActionEvent?> = _actionEvents.asStateFlow()

    /**
     * Milliseconds left on the sleep timer, or null when none runs; refreshSessionState copies it
     * into sleepCountdownRemainingMillis.
     */
    private val _sleepTimerRemaining = MutableStateFlow<Long?>(null)
    override val sleepTimerRemaining: Flow<Long?> = _sleepTimerRemaining.asStateFlow()

    /**
     * Errors from the sources and from DRM are forwarded to errorCallback. When no callback is
     * set, they are dropped.
     */
    init {
        // Each error gets its own coroutine, so the reporting thread does not wait on the
        // suspending callback.
        mediaSourceFactory.errorListener = { error ->
            CoroutineScope(defaultDispatcher).launch { errorCallback?.invoke(PlaybackState.Error(error)) }
        }
        widevineDrmLicenseManager.callback = { error ->
            CoroutineScope(defaultDispatcher).launch { errorCallback?.invoke(PlaybackState.Error(error)) }
        }
        // Errors reported by the playback engine are ignored here.
        audioDownloadManager.errorListener = { }
    }

    /**
     * These accessors are internal so code elsewhere in the module can reach the controller,
     * contexts, jobs and flows of this player.
     */
    internal fun mediaController(): MediaController? = controller

    internal fun application(): Application = application

    internal fun mainContext(): CoroutineContext = mainDispatcher

    internal fun ioContext(): CoroutineContext = defaultDispatcher

    internal fun sessionJob(): Job = sessionJob

    internal fun pollIntervalMs(): Long = pollIntervalMs

    /**
     * Returns the same mutable flow that backs sleepTimerRemaining, so callers can write the
     * remaining time through it.
     */
    internal fun positionState(): MutableStateFlow<Long?> = _sleepTimerRemaining

    internal fun playableStateFlow(): StateFlow<AudioPlayable?> = _currentPlayable

    /**
     * Null when no session is published, and also when the player was idle at the last refresh
     * that produced a session.
     */
    internal fun currentState(): PlayerState? = _sessionState.value?.controlsState

    /** The error callback of the session, which endSession clears. */
    internal fun pendingAction(): (suspend (PlaybackState) -> Unit)? = errorCallback

    /**
     * Cancels the earlier observer first, so only one collects the download list at a time.
     */
    private fun startDownloadObserver() {
        downloadJob.cancel()
        downloadJob = CoroutineScope(defaultDispatcher + PlaybackErrorHandler()).launch {
            // collectLatest drops the work for an older list as soon as a newer list arrives.
            loadDownloads().collectLatest { downloads ->
                refreshSessionState()
                // QuotaChecker gets this coroutine's scope and cancels it after it handles a
                // positive wait, which ends the observation; a missing or non-positive wait leaves
                // it running.
                downloads?.let { QuotaChecker(this@launch).invoke(it) }
            }
        }
    }

    private fun startPositionUpdates() {
        // Exceptions in the polling loop are swallowed, so a failed refresh ends polling without
        // reaching the error callback.
        val exceptionHandler = CoroutineExceptionHandler { _, _ -> }
        positionJob.cancel()
        positionJob = CoroutineScope(mainDispatcher + exceptionHandler).launch {
            refreshSessionState()
            // Runs until positionJob is cancelled, which happens when the player leaves the ready
            // state, after a seek, or in endSession.
            while (true) {
                delay(250L)
                refreshSessionState()
            }
        }
    }

    // Waits until the current chapter changes or the end of the last chapter is reached, then fades out.
    private suspend fun waitForChapterEnd(scope: CoroutineScope) {
        // With no session published there is nothing to wait for, so it returns at once and
        // nothing is faded.
        val session = _sessionState.first() ?: return
        val lastChapter = session.audioSession.chapters.lastOrNull()
        var chapterId = session.chapter?.id
        // Fixed at the start, so the end-of-content test below applies only when the timer began
        // in the last chapter.
        val isLastChapter = lastChapter?.id == chapterId
        val lastChapterEnd = lastChapter?.endTimeMs
        while (scope.isActive) {
            val value = _sessionState.value ?: break
            val currentChapterId = value.chapter?.id
            val position = value.lastReadingProgress.progressOffset
            // Null when there are no chapters. Example: last chapter ends at 150000 and progress
            // is 149700, so 300 is at most 500 and the end counts as reached.
            val nearEnd = lastChapterEnd?.let { it - position <= 500.0 }
            // Stops when a known chapter id turns into another known id, or when the timer began
            // in the last chapter and playback is within 500 ms of its end.
            if (chapterId != null && currentChapterId != null && chapterId != currentChapterId ||
                isLastChapter && nearEnd == true
            ) {
                break
            }
            delay(pollIntervalMs)
            // The id kept for the next pass is the one read before the delay, so each pass
            // compares against the previous poll.
            chapterId = currentChapterId
        }
        // Reached after either stop condition, or as soon as the published session becomes null.
        fadeOutAndPause()
    }

    /** Moves [controller] to [globalPosition] of the whole, in the chapter that holds it. */
    internal fun applyStartState(
        controller: MediaController,
        globalPosition: Long,
        chapters: List<AudioChapter>
    ) {
        // Example: chapters 0–60000, 60000–120000 and 120000–150000 with a total of 180000;
        // position 90000 picks index 1, and 170000 picks the last chapter because it is at most
        // 180000.
        val chapterIndex = chapters.indexOfFirst { chapter ->
            // The last chapter runs to the end of the whole content
            if (chapter == chapters.last()) globalPosition <= globalDurationMs else globalPosition <= chapter.endTimeMs
        }
        // No chapter holds the position when it is past globalDurationMs or the list is empty; the
        // controller then stays where it is.
        if (chapterIndex == -1) {
            Log.infoWithTag(
                "AudioPlayerImpl",
                "Failed to find chapter in seekToGlobalPosition. DocId: ${_sessionState.value?.docId}, globalPos: $globalPosition, final chapter end: $globalDurationMs"
            )
            return
        }
        // Example: position 90000 in a chapter starting at 60000 seeks item 1 to 30000, the offset
        // that matches the clipping in buildMediaItems.
        controller.seekTo(chapterIndex, globalPosition - chapters[chapterIndex].startTimeMs)
    }

    /**
     * Only a change of state reaches the analytics library, so repeated calls with the same value
     * do nothing.
     */
    private fun setAnalyticsSessionActive(active: Boolean) {
        if (active && !analyticsSessionActive) {
            Scranalytics.startSession()
            analyticsSessionActive = true
        } else if (!active && analyticsSessionActive) {
            Scranalytics.endSessionChunk()
            analyticsSessionActive = false
        }
    }

    /**
     * Emits the time left until [startedAtMs] plus [durationMs] once per poll interval, then fades
     * out.
     */
    private suspend fun runSleepTimer(scope: CoroutineScope, startedAtMs: Long, durationMs: Long) {
        // Example: started at 1000 with a duration of 60000 gives a deadline of 61000.
        val deadline = startedAtMs + durationMs
        // onCompletion runs when the flow ends normally, with an exception or by cancellation, and
        // each of those leads to the fade.
        flow<Long> { PositionPollingLambda(deadline, this@AudioPlayerImpl).invoke(this) }
            .onCompletion { fadeOutAndPause() }
            .collect(PositionUpdater(scope, this))
    }

    private fun getStreamingType(url: String): String {
        // Util.inferContentType works from the URI alone; any type other than the three mapped
        // values yields unknown.
        return when (Util.inferContentType(Uri.parse(url))) {
            0 -> "dash"
            2 -> "hls"
            4 -> "other"
            else -> "unknown"
        }
    }

    private fun buildMediaItems(
        playable: AudioPlayable,
        totalDurationMs: Long
    ): List<MediaItem> {
        // The request travels as JSON in the extras under the key request, the same key
        // PlayerPreparer uses.
        val requestMetadata = MediaItem.RequestMetadata.Builder()
            .setMediaUri(Uri.parse(playable.request.playlistUrl))
            .setExtras(bundleOf("request" to Json.encodeToString(AudioRequest.serializer(), playable.request)))
            .build()
        val mediaMetadata = MediaMetadata.Builder()
            .setIsBrowsable(false)
            .setIsPlayable(true)
            .setTitle(playable.title)
            .setArtist(playable.subtitle)
            .setArtworkUri(Uri.parse(playable.coverUrl))
            .setMediaType(MediaMetadata.MEDIA_TYPE_AUDIO_BOOK_CHAPTER)
            .build()
        // A podcast episode's document lists no chapters: its stream plays whole, as one item.
        if (playable.chapters.isEmpty()) {
            return listOf(
                MediaItem.Builder()
                    .setMediaId("playable/${playable.docId}")
                    .setUri(playable.request.playlistUrl)
                    .setRequestMetadata(requestMetadata)
                    .setMediaMetadata(mediaMetadata)
                    .build()
            )
        }
        // Every item shares the playlist URL and gets its own clipping window, so item indexes
        // match chapter indexes. Example: chapters ending at 60000 and 120000 with a total of
        // 125000 give windows 0–60000 and 60000–125000.
        return playable.chapters.mapIndexed { index, chapter ->
            // The last item ends at the total duration, which matches the bound used in
            // applyStartState, so audio past the last chapter's recorded end stays reachable.
            val endPositionMs = if (index == playable.chapters.size - 1) totalDurationMs else chapter.endTimeMs
            val clippingConfiguration = MediaItem.ClippingConfiguration.Builder()
                .setStartPositionMs(chapter.startTimeMs)
                .setEndPositionMs(endPositionMs)
                .setStartsAtKeyFrame(true)
                .build()
            // The id joins the document id and chapter id, so each chapter item is told apart
            // within the playlist.
            MediaItem.Builder()
                .setMediaId("playable/${playable.docId}/${chapter.id}")
                .setUri(playable.request.playlistUrl)
                .setClippingConfiguration(clippingConfiguration)
                .setRequestMetadata(requestMetadata)
                .setMediaMetadata(mediaMetadata)
                .build()
        }
    }

    /**
     * Cancelling the coroutine cancels the future.
     */
    private suspend fun <T> awaitFuture(future: ListenableFuture<T>): T =
        suspendCancellableCoroutine { continuation ->
            future.addListener(FutureResumer(continuation, future), MoreExecutors.directExecutor())
            continuation.invokeOnCancellation(FutureCancelHandler(future))
        }

    /**
     * A null id throws; inside updateEntitlementControls that exception reaches SyncErrorHandler
     * and ends the collector.
     */
    private fun cancelDownload(docId: Int?) {
        if (docId == null) {
            throw Exception("Attempting to cancel audio download with null playable")
        }
        audioDownloadManager.skipToChapter(docId)
        // The download observer is cancelled as well, so no further wait is reported for this
        // document.
        downloadJob.cancel()
    }

    /**
     * The chapter is the controller's current item, so the result fits only positions within that
     * item. Example: item 1 starting at 60000 and 5000 in gives 65000; with no controller or
     * chapters the start is 0.
     */
    private fun toGlobalPosition(positionInChapter: Long): Long {
        val chapterIndex = controller?.currentMediaItemIndex ?: 0
        val chapterStart = _currentPlayable.value?.chapters?.getOrNull(chapterIndex)?.startTimeMs ?: 0L
        return chapterStart + positionInChapter
    }

    private fun createActionEvent(command: PlaybackCommand, positionInChapter: Long): AudioActionEvent {
        // from is the controller's live position and to is the given one, both made global with
        // the current item; the callers here pass the live position, so both come out equal.
        val fromPosition = controller?.let { toGlobalPosition(it.currentPosition) } ?: 0L
        val toPosition = toGlobalPosition(positionInChapter)
        return AudioActionEvent(command, fromPosition, toPosition, _sessionState.value)
    }

    private fun buildProgress(playable: AudioPlayable, positionInChapter: Long): ReadingProgress {
        val chapterIndex = controller?.currentMediaItemIndex ?: 0
        val chapter = playable.chapters.getOrNull(chapterIndex)
        // Example: chapter starting at 60000 and 15000 into it gives a global position of 75000.
        val globalPosition = ((chapter?.startTimeMs ?: 0L) + positionInChapter).toDouble()
        // A zero duration becomes null, and the division below then uses 0.1 as its divisor.
        val duration = globalDurationMs.takeIf { it != 0L }
        // Example: 75000 over a duration of 150000 gives a fraction of 0.5.
        val progress = globalPosition / (duration?.toFloat() ?: 0.1f)
        val existing = _sessionState.value?.lastReadingProgress
        // A negative fraction keeps the last published progress when one exists; otherwise a new
        // record is built even so.
        return if (progress < 0.0 && existing != null) {
            existing
        } else {
            ReadingProgress(
                playable.docId,
                true,
                playable.session.lastKnownProgress?.lastUsedDeviceName ?: "",
                Calendar.getInstance().timeInMillis,
                globalPosition,
                progress
            )
        }
    }

    // The controller is read on the main dispatcher, the thread it was built on, whichever context calls this.
    private suspend fun refreshSessionState(): Unit = withContext(mainDispatcher) {
        // With no controller the index and position fall back to 0, and the idle check below does
        // not match, so a session is still built.
        val chapterIndex = controller?.currentMediaItemIndex ?: 0
        val positionInChapter = controller?.currentPosition ?: 0L
        // Index and position are read before this check. While the player is idle, the
        // previously emitted session is left as is.
        if (controller?.playbackState == Player.STATE_IDLE) return@withContext
        // first() on a StateFlow returns the current value without waiting.
        val playable = _currentPlayable.first()
        val session = if (playable == null) {
            null
        } else {
            val content = playable.session
            // Null when the document is not in the download list, or when the engine keeps none.
            val downloadState = audioDownloadManager.playerState.firstOrNull()?.firstOrNull { it.docId == content.docId }
            // An index past the chapter list, as for the single item of a stream without chapters,
            // falls back to the first chapter, which is null when there are none.
            val currentChapter = playable.chapters.getOrNull(chapterIndex) ?: playable.chapters.firstOrNull()
            AudioPlaybackState(
                docId = content.docId,
                runtimeMillis = globalDurationMs,
                url = content.playlistUrl,
                chapter = currentChapter,
                controlsState = getPlayerStatus(),
                hostSource = content.audioContentSource,
                dataMethod = getNetworkState(audioDownloadManager.loadChapter(content.docId)),
                audioStreamingFileFormat = getStreamingType(content.playlistUrl),
                documentType = content.documentType,
                skipDistanceMillis = skipLengthSeconds * 1000L,
                playbackSpeedMultiplier = controller?.playbackParameters?.speed ?: 1.0f,
                sleepCountdownRemainingMillis = sleepTimerRemaining.first(),
                lastReadingProgress = buildProgress(playable, positionInChapter),
                audioSession = content,
                downloadState = downloadState,
            )
        }
        // A null playable publishes a null session.
        _sessionState.emit(session)
    }

    /**
     * Only the progress is replaced, and nothing happens while no session or no playable is
     * present.
     */
    private fun updateProgress(positionInChapter: Long) {
        val session = _sessionState.value
        val playable = _currentPlayable.value
        if (session != null && playable != null) {
            _sessionState.value = session.copy(lastReadingProgress = buildProgress(playable, positionInChapter))
        }
    }

    private suspend fun fadeOutAndPause() {
        // The remaining time is cleared first, so the countdown disappears from the next published
        // session.
        _sleepTimerRemaining.value = null
        // The fader sees the published state rather than the controller, so it knows the player is
        // playing only as of the last refresh.
        audioFader.fadeOut(object : FadeablePlayer {
            override fun isPlaying(): Boolean = _sessionState.value?.controlsState == PlayerState.PLAYING
        })
        // pause itself does nothing while the player is idle.
        pause()
        // The volume is restored 500 ms after the pause, so playback started later begins at full
        // volume.
        delay(500L)
        audioFader.restoreVolume()
    }

    /**
     * The checks run in order: a downloaded document wins, then no internet, then wifi or
     * ethernet, then cellular; with no status at all the result is NONE.
     */
    private fun getNetworkState(isDownloaded: Boolean): NetworkState {
        val connection = deviceMonitor.getStatus()?.networkStatus
        return when {
            isDownloaded -> NetworkState.DOWNLOADED
            connection != null && !connection.hasInternet -> NetworkState.NO_CONNECTION
            connection != null && (connection.hasWifi || connection.hasEthernet) -> NetworkState.STREAMING_INTERNET_PROVIDER
            connection != null && connection.hasCellular -> NetworkState.STREAMING_TELECOM_CELLULAR
            else -> NetworkState.NONE
        }
    }

    /**
     * The checks run in order. With no controller none of the comparisons match, so the result is
     * STOPPED.
     */
    private fun getPlayerStatus(): PlayerState? {
        return when {
            controller?.playbackState == Player.STATE_IDLE -> null
            controller?.playbackState == Player.STATE_BUFFERING -> PlayerState.INITIALIZING
            controller?.playbackState == Player.STATE_ENDED -> PlayerState.ENDED
            // A player that wants to play but is not producing sound yet is still reported as
            // playing.
            controller?.playWhenReady == true && controller?.isPlaying == false -> PlayerState.PLAYING
            controller?.isPlaying == true -> PlayerState.PLAYING
            controller?.isPlaying == false -> PlayerState.PAUSED
            else -> PlayerState.STOPPED
        }
    }

    /**
     * ExoPlayer is tied to the thread it is built on, so building, preparing and its listener
     * callbacks stay on the main dispatcher.
     */
    private suspend fun loadTotalDuration(request: AudioRequest): Long {
        return withContext(mainDispatcher) { PlayerPreparer(request).prepare() }
    }

    /**
     * The controller is created once and reused until endSession releases it or its session
     * disconnects. The listener is attached before the controller is stored.
     */
    private suspend fun ensureController() {
        withContext(mainDispatcher) {
            // Returns when a controller exists, so concurrent starts on the main dispatcher reuse
            // it.
            if (controller != null) return@withContext
            Log.debugWithTag("AudioPlayerImpl", "Creating new audio controller")
            val future = MediaController.Builder(
                application,
                SessionToken(application, ComponentName(application, AudioPlaybackService::class.java))
            )
                .setListener(SessionCallback())
                .buildAsync()
            // Suspends until the session answers; a failed build resumes with the future's
            // exception and leaves controller null.
            val browser = awaitFuture(future)
            browser.addListener(PlayerListener())
            // Stored last, so only a fully built controller with its listener is ever visible to
            // the other methods.
            controller = browser
        }
    }

    /**
     * Each new token flow replaces the previous collector; null tokens are skipped and errors are
     * swallowed.
     */
    override suspend fun initTokenRefresh(tokenFlow: Flow<String?>) {
        Log.debugWithTag("AudioPlayerImpl", "Initializing Pagewell token refresh flow")
        val exceptionHandler = CoroutineExceptionHandler { _, _ -> }
        tokenRefreshJob.cancel()
        tokenRefreshJob = CoroutineScope(defaultDispatcher + exceptionHandler).launch {
            tokenFlow.collect { token -> token?.let { mediaSourceFactory.setSolvirelToken(it) } }
        }
    }

    suspend fun loadDownloads(): Flow<List<AudioDownloadState>?> {
        // Only the read of the engine's flow runs on the default dispatcher; collection happens
        // wherever the caller collects.
        return withContext(defaultDispatcher) { audioDownloadManager.playerState }
    }

    override suspend fun skipToNextChapter() {
        Log.debugWithTag("AudioPlayerImpl", "Going to next chapter")
        withContext(mainDispatcher) {
            if (controller?.playbackState == Player.STATE_IDLE) return@withContext
            // With no controller both sides are null and equal, so the method returns at once, as
            // it does on the last item.
            val lastIndex = controller?.let { it.mediaItemCount - 1 }
            if (controller?.currentMediaItemIndex == lastIndex) return@withContext
            val playable = _currentPlayable.value
            val previewLimitMs = playable?.session?.activePreviewThreshold ?: 0L
            // A limit of 0 means no preview. Example: limit 100000 with the next chapter at 120000
            // keeps the current chapter.
            if (previewLimitMs > 0L) {
                // Do not move into a chapter that starts beyond the preview limit
                val nextIndex = (controller?.currentMediaItemIndex ?: 0) + 1
                val nextChapterStart = playable?.chapters?.getOrNull(nextIndex)?.startTimeMs ?: 0L
                if (nextChapterStart >= previewLimitMs) return@withContext
            }
            // Set before the seek, so PositionEmitter reports this command for the resulting
            // discontinuity.
            lastCommand = PlaybackCommand.NEXT_CHAPTER
            controller?.seekToNextMediaItem()
        }
    }

    override suspend fun seekToChapter(chapterIndex: Int, position: Long) {
        Log.debugWithTag("AudioPlayerImpl", "Seeking to chapter $chapterIndex position $position")
        withContext(mainDispatcher) {
            if (controller?.playbackState == Player.STATE_IDLE) return@withContext
            lastCommand = PlaybackCommand.SEEK
            // The position is within the chosen chapter item, not global.
            controller?.seekTo(chapterIndex, position)
        }
    }

    override suspend fun seekToGlobalPosition(position: Long) {
        Log.debugWithTag("AudioPlayerImpl", "Seeking to global position $position")
        withContext(mainDispatcher) {
            if (controller?.playbackState == Player.STATE_IDLE) return@withContext
            lastCommand = PlaybackCommand.SEEK
            // Without a playable nothing moves, though lastCommand is already set.
            val chapters = _currentPlayable.value?.chapters
            if (chapters != null) {
                controller?.let { applyStartState(it, position, chapters) }
            }
        }
    }

    override suspend fun skipBackward() {
        Log.debugWithTag("AudioPlayerImpl", "Skipping backward")
        withContext(mainDispatcher) {
            if (controller?.playbackState == Player.STATE_IDLE) return@withContext
            // Example: a 30 second skip at 10000 ms gives -20000, which is clamped to 0, the start
            // of the current item.
            val skipMs = skipLengthSeconds * 1000
            val current = controller
            if (current != null) {
                val target = current.currentPosition - skipMs
                lastCommand = PlaybackCommand.REWIND
                controller?.seekTo(target.coerceAtLeast(0L))
            }
        }
    }

    /**
     * The flag makes PlayerListener.onIsLoadingChanged start playback once, when it next reports
     * true. A session that is neither playing nor paused is ended and started again, with its
     * error callback kept.
     */
    override suspend fun retry() {
        Log.debugWithTag("AudioPlayerImpl", "Retrying currently playing audio session")
        // The playable is read before switching context; with none, nothing happens.
        val playable = _currentPlayable.first()
        withContext(mainDispatcher) {
            if (playable != null) {
                // Set before the session is synced, so the loading report that follows sees it.
                isRetrying = true
                SessionStateSyncLambda(playable, this@AudioPlayerImpl).invoke(this)
            }
        }
    }

    override suspend fun loadDownloadState(docId: Int?): Flow<AudioDownloadState?> {
        return withContext(defaultDispatcher) {
            // A null download list counts as empty before filtering by document.
            FilteredFlowCollector(audioDownloadManager.playerState.map { it.orEmpty() }, docId)
        }
    }

    override suspend fun isPreviewLimitReached(): Flow<Boolean> {
        return ProgressThresholdFlow(sessionState, this)
    }

    /**
     * Halting ends the session, a preview stop moves the preview's end to the given position, and
     * a cancel removes the current document's download. Every action refreshes the session.
     */
    override suspend fun updateEntitlementControls(entitlements: Flow<PlaybackSourceAction>) {
        Log.debugWithTag("AudioPlayerImpl", "Updating document entitlements controls")
        entitlementsJob.cancel()
        // Each call replaces the previous collector, and its exceptions go to SyncErrorHandler.
        entitlementsJob = CoroutineScope(defaultDispatcher + SyncErrorHandler()).launch {
            entitlements.collect { action ->
                when (action) {
                    PlaybackSourceAction.HaltAudioSessionAction -> endSession(false)
                    is PlaybackSourceAction.StopAudioAtPreviewAction -> _currentPlayable.value?.let { playable ->
                        _currentPlayable.value = playable.copy(
                            session = playable.session.copy(activePreviewThreshold = action.previewPosMs)
                        )
                    }
                    PlaybackSourceAction.CancelDownloadAction -> cancelDownload(_currentPlayable.value?.docId)
                }
                refreshSessionState()
            }
        }
    }

    override suspend fun downloadCurrentContent() {
        Log.debugWithTag("AudioPlayerImpl", "Downloading current content")
        val playable = _currentPlayable.first()
            ?: throw Exception("Attempting to download current content with null playable")
        // Hands the request and file size to the engine, then watches the download list for a wait
        // to report.
        audioDownloadManager.seekTo(playable.request, playable.fileSizeBytes)
        startDownloadObserver()
    }

    override suspend fun getCurrentChapter(): Flow<AudioChapter?> {
        // Emits null while no session is published.
        return _sessionState.map { it?.chapter }
    }

    override suspend fun setAuxEventCallback(callback: suspend (PlaybackState) -> Unit) {
        Log.debugWithTag("AudioPlayerImpl", "Setting audio aux event callback")
        errorCallback = callback
    }

    override suspend fun setSkipLength(seconds: Int) {
        Log.debugWithTag("AudioPlayerImpl", "Adjusting skip length to $seconds seconds")
        withContext(mainDispatcher) {
            // Written on the main dispatcher, where skipForward, skipBackward and
            // refreshSessionState read it.
            skipLengthSeconds = seconds
        }
    }

    override suspend fun setPlaybackSpeed(speed: Float) {
        Log.debugWithTag("AudioPlayerImpl", "Adjusting playback speed to $speed")
        withContext(mainDispatcher) {
            // The event is built before the speed changes, so its session state is the one before
            // the change.
            _actionEvents.emit(
                createActionEvent(PlaybackCommand.SET_PLAYBACK_SPEED, controller?.currentPosition ?: 0L)
            )
            controller?.setPlaybackSpeed(speed)
        }
    }

    override suspend fun cancelSleepTimer() {
        Log.debugWithTag("AudioPlayerImpl", "Cancel current sleep session")
        // Works when no timer runs; the remaining time is cleared either way.
        sleepTimerJob?.cancel()
        _sleepTimerRemaining.value = null
    }

    override suspend fun seekInChapter(position: Long) {
        Log.debugWithTag("AudioPlayerImpl", "Seeking to position in chapter $position")
        withContext(mainDispatcher) {
            if (controller?.playbackState == Player.STATE_IDLE) return@withContext
            lastCommand = PlaybackCommand.SEEK
            // Seeks within the current item.
            controller?.seekTo(position)
        }
    }

    override suspend fun play() {
        Log.debugWithTag("AudioPlayerImpl", "Playing")
        withContext(mainDispatcher) {
            if (controller?.playbackState == Player.STATE_IDLE) return@withContext
            // When the first value of isPreviewLimitReached is true, nothing is emitted or played.
            if (isPreviewLimitReached().first()) return@withContext
            _actionEvents.emit(createActionEvent(PlaybackCommand.PLAY, controller?.currentPosition ?: 0L))
            // Reset on every play, before the controller is told to start.
            sessionStartTime = System.currentTimeMillis()
            controller?.play()
            refreshSessionState()
        }
    }

    override suspend fun goToChapter(chapterIndex: Int) {
        Log.debugWithTag("AudioPlayerImpl", "Seeking to chapter index $chapterIndex")
        withContext(mainDispatcher) {
            if (controller?.playbackState == Player.STATE_IDLE) return@withContext
            lastCommand = PlaybackCommand.GO_TO_CHAPTER
            // The item's default position is the start of its clipped window, the chapter start.
            controller?.seekToDefaultPosition(chapterIndex)
        }
    }

    override suspend fun endSession(releasePlayer: Boolean) {
        Log.debugWithTag("AudioPlayerImpl", "Ending audio session")
        withContext(mainDispatcher) {
            // Pausing comes first, so audio stops even when the controller is kept.
            controller?.pause()
            if (releasePlayer) {
                // The custom command reaches the playback service before release, and dropping the
                // reference makes ensureController build a new controller next time.
                controller?.sendCustomCommand(SessionCommand("STOP_PLAYER", Bundle.EMPTY), Bundle.EMPTY)
                controller?.release()
                controller = null
            }
        }
        // Analytics, source factory, jobs and state are reset after the controller is handled,
        // outside the main context.
        setAnalyticsSessionActive(false)
        mediaSourceFactory.reset()
        positionJob.cancel()
        tokenRefreshJob.cancel()
        entitlementsJob.cancel()
        sessionJob.cancel()
        cancelSleepTimer()
        globalDurationMs = 0L
        // Once cleared, reports from coroutines still running are dropped.
        errorCallback = null
        _sessionState.value = null
        _currentPlayable.value = null
        _actionEvents.value = null
        lastCommand = null
        seekInProgress = false
    }

    override suspend fun skipToPreviousChapter() {
        Log.debugWithTag("AudioPlayerImpl", "Skipping to previous chapter")
        withContext(mainDispatcher) {
            if (controller?.playbackState == Player.STATE_IDLE) return@withContext
            val current = controller
            // Within the first second of an item it moves back one item, and otherwise restarts
            // the current item; on the first item within its first second nothing happens.
            if (current != null && current.currentPosition < 1000L) {
                if ((controller?.currentMediaItemIndex ?: -1) > 0) {
                    lastCommand = PlaybackCommand.PREV_CHAPTER
                    controller?.seekToPreviousMediaItem()
                }
            } else {
                lastCommand = PlaybackCommand.PREV_CHAPTER
                controller?.seekTo(0L)
            }
        }
    }

    override suspend fun skipForward() {
        Log.debugWithTag("AudioPlayerImpl", "Skipping forward")
        withContext(mainDispatcher) {
            if (controller?.playbackState == Player.STATE_IDLE) return@withContext
            val skipMs = skipLengthSeconds * 1000
            val current = controller
            if (current != null) {
                val target = current.currentPosition + skipMs
                lastCommand = PlaybackCommand.FAST_FORWARD
                // Clamped to the item's duration, so it cannot pass the chapter end. Example: at
                // 50000 in a 60000 item with a 30 second skip, 80000 becomes 60000.
                controller?.seekTo(target.coerceAtMost(controller?.duration ?: 0L))
            }
        }
    }

    override suspend fun pause() {
        Log.debugWithTag("AudioPlayerImpl", "Pausing")
        withContext(mainDispatcher) {
            if (controller?.playbackState == Player.STATE_IDLE) return@withContext
            // The event records the live position before the pause takes effect.
            _actionEvents.emit(createActionEvent(PlaybackCommand.PAUSE, controller?.currentPosition ?: 0L))
            controller?.pause()
            refreshSessionState()
        }
    }

    override suspend fun downloadForLater(playable: AudioPlayable) {
        Log.debugWithTag("AudioPlayerImpl", "Downloading content for future for docId: ${playable.docId}")
        // Same engine call as downloadCurrentContent, without watching the download list.
        audioDownloadManager.seekTo(playable.request, playable.fileSizeBytes)
    }

    override suspend fun startSleepTimer(startedAtMs: Long, durationMs: Long) {
        Log.debugWithTag("AudioPlayerImpl", "Starting sleep session for $durationMs milliseconds")
        // The previous timer is cancelled and awaited before the new value is set, so it cannot
        // write over it.
        sleepTimerJob?.cancelAndJoin()
        _sleepTimerRemaining.value = durationMs
        sleepTimerJob = CoroutineScope(defaultDispatcher).launch {
            // A positive duration counts down; zero or less waits for the end of the current
            // chapter instead.
            if (durationMs > 0L) runSleepTimer(this, startedAtMs, durationMs) else waitForChapterEnd(this)
        }
        // Clears the field once the timer ends, so cancelSleepTimer then has nothing to cancel.
        sleepTimerJob?.invokeOnCompletion { sleepTimerJob = null }
    }

    override suspend fun startNewAudioSession(playable: AudioPlayable) {
        Log.debugWithTag("AudioPlayerImpl", "startNewAudioSession for doc ${playable.docId}")
        // The controller must exist before the media items are handed over on the main context
        // below.
        ensureController()
        // Published before loading, so refreshes that run meanwhile already see the new playable.
        _currentPlayable.emit(playable)
        sessionStartTime = System.currentTimeMillis()
        val request = playable.request
        setAnalyticsSessionActive(true)
        // The license is requested with the connectivity known at this moment, before the media
        // items that need it are handed to the controller.
        if (request is AudioRequest.Audiobook) {
            mediaSourceFactory.setSolvirelToken(request.solvirelPlaylistToken)
            val isConnected = deviceMonitor.getStatus()?.networkStatus?.hasInternet == true
            widevineDrmLicenseManager.ensureLicense(request, isConnected)
        }
        // Must run before buildMediaItems, which ends the last chapter at this duration.
        globalDurationMs = loadTotalDuration(playable.request)
        val mediaItems = buildMediaItems(playable, globalDurationMs)
        withContext(mainDispatcher) {
            AudioStartedSessionLambda(this@AudioPlayerImpl, mediaItems, playable).invoke(this)
        }
        // The old session's collectors stop before the new ones start.
        sessionJob.cancel()
        sessionJob = CoroutineScope(defaultDispatcher).launch {
            // Each change in this document's download state rebuilds the session state.
            launch { loadDownloadState(playable.docId).collect { refreshSessionState() } }
            ServiceInitLambda(this@AudioPlayerImpl, playable).invoke(this)
        }
    }

    /** Hands every emitted media id to [startAudioSession] on the main context. */
    fun observeMediaIds(mediaIds: Flow<String>, startAudioSession: suspend (String) -> Unit) {
        CoroutineScope(defaultDispatcher).launch {
            // collectLatest cancels a start still running when a newer id arrives, so only the
            // latest id is sure to reach the player.
            mediaIds.collectLatest { mediaId ->
                withContext(mainDispatcher) {
                    startAudioSession(mediaId)
                }
            }
        }
    }

    /**
     * Wrapped as a start error and dropped when no callback is set.
     */
    fun notifyError(error: Throwable) {
        CoroutineScope(defaultDispatcher).launch {
            errorCallback?.invoke(PlaybackState.Error(PlayerError.PlaybackStartError(error)))
        }
    }

    /**
     * Attached to the controller in ensureController; it maps player errors, resumes after a
     * retry, and keeps the published session and polling in step with the player.
     */
    inner class PlayerListener : Player.Listener {

        /**
         * A null key or custom data becomes the text null, and connectivity is read when the error
         * is built, not when the request ran.
         */
        private fun describeDataSpec(dataSpec: DataSpec): Map<String, String> {
            val uri = "uri" to dataSpec.uri.toString()
            val uriPositionOffset = "uriPositionOffset" to dataSpec.uriPositionOffset.toString()
            val httpMethod = "httpMethod" to dataSpec.httpMethod.toString()
            val position = "position" to dataSpec.position.toString()
            val length = "length" to dataSpec.length.toString()
            val key = "key" to "${dataSpec.key}"
            val flags = "flags" to dataSpec.flags.toString()
            val customData = "customData" to "${dataSpec.customData}"
            val isInternetConnected = deviceMonitor.getStatus()?.networkStatus?.hasInternet == true
            return mapOf(
                uri,
                uriPositionOffset,
                httpMethod,
                position,
                length,
                key,
                flags,
                customData,
                "isInternetConnected" to isInternetConnected.toString()
            )
        }

        private fun toPlayerError(exception: ExoPlaybackException): PlayerError {
            // Connection failures and timeouts map to NoInternet before the exception type is
            // looked at.
            if (exception.errorCode == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED ||
                exception.errorCode == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT
            ) {
                return PlayerError.NoInternet(exception)
            }
            return when (exception.type) {
                ExoPlaybackException.TYPE_SOURCE -> {
                    val source = exception.sourceException
                    when (source) {
                        is HttpDataSource.InvalidResponseCodeException -> PlayerError.HttpError(
                            exception,
                            source.responseCode,
                            source.dataSpec.uri.toString(),
                            describeDataSpec(source.dataSpec),
                            source.headerFields
                        )

                        is HttpDataSource.HttpDataSourceException -> PlayerError.HttpError(
                            exception,
                            source.type,
                            source.dataSpec.uri.toString(),
                            describeDataSpec(source.dataSpec),
                            null
                        )

                        is MediaDrmCallbackException -> {
                            // When the cause is not an InvalidResponseCodeException, the response
                            // code is 0 and the uri becomes the text "null".
                            val responseCodeException = source.cause as? HttpDataSource.InvalidResponseCodeException
                            val responseCode = responseCodeException?.responseCode ?: 0
                            val uri = responseCodeException?.dataSpec?.uri.toString()
                            PlayerError.HttpError(exception, responseCode, uri, describeDataSpec(source.dataSpec), source.responseHeaders)
                        }

                        is DrmSession.DrmSessionException -> PlayerError.DrmPlaybackError(exception)

                        is UnknownHostException, is SocketTimeoutException -> PlayerError.NoInternet(exception)

                        else -> {
                            // Any link in the cause chain being a ParserException makes this a
                            // parsing error.
                            val matchingCause = generateSequence<Throwable>(source) { it.cause }.firstOrNull { it is ParserException }
                            // Example: an IOException caused by a ParserException gives
                            // ParsingError, and a chain with none gives ExoPlayerIOError.
                            if ((matchingCause ?: source) is ParserException) {
                                PlayerError.ParsingError(exception)
                            } else {
                                PlayerError.ExoPlayerIOError(exception)
                            }
                        }
                    }
                }

                // Renderer errors are told apart by the direct cause only.
                ExoPlaybackException.TYPE_RENDERER -> when (exception.cause) {
                    is AudioSink.ConfigurationException -> PlayerError.RendererConfigurationError(exception)
                    is AudioSink.InitializationException -> PlayerError.RendererInitializationError(exception)
                    is AudioSink.WriteException -> PlayerError.RendererWriteError(exception)
                    else -> PlayerError.UnknownRendererError(exception)
                }

                else -> PlayerError.UnknownPlaybackError(exception)
            }
        }

        override fun onIsLoadingChanged(isLoading: Boolean) {
            super.onIsLoadingChanged(isLoading)
            // Only the switch to loading acts; the end of loading is ignored.
            if (isLoading) {
                // The flag is consumed here, so one retry starts playback at most once.
                if (isRetrying) {
                    isRetrying = false
                    CoroutineScope(mainDispatcher).launch { play() }
                } else {
                    CoroutineScope(mainDispatcher).launch { refreshSessionState() }
                }
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            CoroutineScope(defaultDispatcher).launch {
                // Errors that are not ExoPlaybackException are not reported to the callback.
                if (error is ExoPlaybackException) {
                    errorCallback?.invoke(PlaybackState.Error(toPlayerError(error)))
                }
            }
        }

        override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
            CoroutineScope(defaultDispatcher).launch {
                // Progress is updated from the controller's live position on the main context
                // before the seek event is built.
                withContext(mainDispatcher) { updateProgress(controller?.currentPosition ?: 0L) }
                PositionEmitter(reason, oldPosition, newPosition).emit()
            }
        }

        /**
         * Only the ready state polls the position; any other state stops polling. A refresh runs
         * either way so the final state is published.
         */
        override fun onPlaybackStateChanged(playbackState: Int) {
            if (playbackState == Player.STATE_READY) {
                startPositionUpdates()
            } else {
                positionJob.cancel()
            }
            // Runs for every state, ready or not, so the final state is published after polling
            // stops.
            CoroutineScope(defaultDispatcher).launch { refreshSessionState() }
        }
    }

    /**
     * Prepares the media of [request] in a temporary [ExoPlayer] to read its duration.
     * @param request an [AudioRequest] which designates the media to be prepared
     */
    private inner class PlayerPreparer(private val request: AudioRequest) {
        /**
         * Suspends until the duration of [request] is known, returning [Long.MIN_VALUE] on a player error.
         */
        suspend fun prepare(): Long = suspendCancellableCoroutine { continuation ->
            if (request is AudioRequest.Audiobook) {
                // The token is set before the temporary player builds a source from the shared
                // factory.
                mediaSourceFactory.setSolvirelToken(request.solvirelPlaylistToken)
            }

            // The factory is shared with the main playback, so its reset after the duration is
            // read applies there too.
            val exoPlayer = ExoPlayer.Builder(application)
                .setMediaSourceFactory(mediaSourceFactory)
                .build()

            exoPlayer.addListener(ResumeOnPlaybackEnd(exoPlayer, continuation))

            // If the waiting coroutine is cancelled, the temporary player is stopped and released.
            continuation.invokeOnCancellation(ReleasePlayerHandler(exoPlayer))

            val jsonBundle =
                bundleOf(
                    "request" to Json.encodeToString(
                        AudioRequest.serializer(),
                        request,
                    ),
                )

            val metadata = MediaItem.RequestMetadata.Builder()
                .setMediaUri(Uri.parse(request.playlistUrl))
                .setExtras(jsonBundle)
                .build()

            val mediaItem = MediaItem.Builder()
                .setUri(request.playlistUrl)
                .setRequestMetadata(metadata)
                .build()

            exoPlayer.setMediaItem(mediaItem)
            // Only loads the media; nothing plays, and the listener resumes the caller once the
            // state is ready.
            exoPlayer.prepare()
        }

        /**
         * Resumes [continuation] with the duration once [player] is ready, or with
         * [Long.MIN_VALUE] on a player error.
         * @property player the [ExoPlayer] in use
         * @property continuation the [CancellableContinuation] to be resumed
         */
        private inner class ResumeOnPlaybackEnd(
            private val player: ExoPlayer,
            private val continuation: CancellableContinuation<Long>,
        ) : Player.Listener {
            override fun onPlayerError(error: PlaybackException) {
                continuation.resume(Long.MIN_VALUE)
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_READY) {
                    // The duration is read while the player still holds the media, and the player
                    // is torn down before resuming.
                    val duration = player.duration
                    mediaSourceFactory.reset()
                    player.stop()
                    player.release()
                    continuation.resume(duration)
                }
            }
        }

        /**
         * Stops and releases [player]
         * @property player the [ExoPlayer] to be released
         */
        private inner class ReleasePlayerHandler(private val player: ExoPlayer) : (Throwable?) -> Unit {
            override fun invoke(throwable: Throwable?) {
                player.stop()
                player.release()
            }
        }
    }

    /**
     * Reports the download wait of the current chapter, found in a list of download states,
     * to [errorCallback] and then cancels [scope].
     */
    private inner class QuotaChecker(private val scope: CoroutineScope) {
        suspend operator fun invoke(list: List<AudioDownloadState>) {
            // With no playable there is nothing to report.
            val chapter = _currentPlayable.value?.session ?: return

            val docId = chapter.docId

            // A document missing from the list counts as -1, and a wait of zero or less returns
            // early, leaving the observer running.
            val waitTime = list.firstOrNull { it.docId == docId }?.completeDownloadTime ?: -1L
            if (waitTime <= 0) return

            val callback = errorCallback
            // With no callback the observer is still stopped, so the wait is dropped.
            if (callback == null) {
                scope.cancel()
                return
            }

            // The engine's answer for the document sets the network state sent with the wait.
            val request = audioDownloadManager.loadChapter(docId)

            val networkState = getNetworkState(request)

            callback.invoke(PlaybackState.Loading.Download(waitTime, networkState))
            scope.cancel()
        }
    }

    /**
     * Reports uncaught coroutine exceptions through [ReportErrorSuspend].
     */
    private inner class SyncErrorHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        /**
         * launch returns a Job, and .let {} turns the expression into Unit to match
         * handleException.
         */
        override fun handleException(
            context: CoroutineContext,
            exception: Throwable,
        ) = CoroutineScope(defaultDispatcher).launch {
            ErrorPropagator(exception).invoke()
        }.let {}
    }

    /**
     * Reports uncaught coroutine exceptions to [errorCallback] as unknown playback errors.
     */
    private inner class PlaybackErrorHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        /**
         * Same reporting as SyncErrorHandler; uncaught exceptions of the download observer arrive
         * here.
         */
        override fun handleException(
            context: CoroutineContext,
            exception: Throwable,
        ) = CoroutineScope(defaultDispatcher).launch {
            ErrorPropagator(exception).invoke()
        }.let {}
    }

    /**
     * Notifies [errorCallback] about [throwable] as an unknown playback error
     * @property throwable the exception to be reported
     */
    private inner class ErrorPropagator(private val throwable: Throwable) {
        suspend operator fun invoke() {
            errorCallback?.invoke(PlaybackState.Error(PlayerError.UnknownPlaybackError(throwable)))
        }
    }

    /**
     * Extracts the cause of an error.
     */
    private object CauseExtractor {
        /**
         * Obtains the cause of an error.
         * @param throwable the error
         * @return the cause of [throwable]
         */
        fun extractCause(throwable: Throwable): Throwable? = throwable.cause
    }

    /**
     * Listens to the media controller for custom commands, disconnection and session errors.
     */
    inner class SessionCallback : MediaController.Listener {
        override fun onDisconnected(controller: MediaController) {
            // The controller is released once the session disconnects, and no longer held, so
            // ensureController builds a new one.
            controller.release()
            // The identity check keeps a newer controller when an older one disconnects late.
            if (this@AudioPlayerImpl.controller === controller) this@AudioPlayerImpl.controller = null
        }

        /**
         * Returns at once; the report runs in its own coroutine.
         */
        override fun onError(
            controller: MediaController,
            sessionError: SessionError,
        ) = CoroutineScope(defaultDispatcher).launch {
            SessionErrorNotifier(sessionError).invoke()
        }.let {}

        /**
         * Notifies [errorCallback] about [sessionError]
         * @property sessionError the error received by [SessionCallback.onError]
         */
        private inner class SessionErrorNotifier(private val sessionError: SessionError) {
            suspend operator fun invoke() {
                val exception =
                    Exception(
                        "Session Error - ${SessionError.getErrorCodeName(sessionError.code)} - ${sessionError.message}",
                    )

                errorCallback?.invoke(PlaybackState.Error(PlayerError.MediaSessionError(exception)))
            }
        }

        override fun onCustomCommand(
            controller: MediaController,
            command: SessionCommand,
            args: Bundle,
        ): ListenableFuture<SessionResult> {
            // Only service_error is handled, and every command, known or not, is answered with
            // success at once.
            when (command.customAction) {
                "service_error" ->
                    CoroutineScope(defaultDispatcher).launch {
                        ServiceErrorNotifier(command).invoke()
                    }
            }
            return Futures.immediateFuture(SessionResult(SessionResult.RESULT_SUCCESS))
        }

        /**
         * Notifies [errorCallback] about the error received by
         * [onCustomCommand]
         * @property customCommand the error received by [onCustomCommand]
         */
        private inner class ServiceErrorNotifier(private val customCommand: SessionCommand) {
            suspend operator fun invoke() {
                // A missing message shows as null in the text.
                val error = customCommand.customExtras.getString("error_message")

                val exception = Exception("Service Error - $error")

                errorCallback?.invoke(PlaybackState.Error(PlayerError.UnknownPlaybackError(exception)))
            }
        }
    }

    /**
     * Resumes [continuation] with the result, or the failure, of [future] when run.
     */
    private class FutureResumer<T>(
        private val continuation: Continuation<T>,
        private val future: ListenableFuture<T>,
    ) : Runnable {
        override fun run() {
            // get() blocks until the future completes, so this must run only after completion, for
            // example as its listener. A failed or cancelled future resumes with its exception.
            continuation.resumeWith(runCatching { future.get() })
        }
    }

    /**
     * Cancels a [future]
     */
    private class FutureCancelHandler(private val future: ListenableFuture<*>) :
        (Throwable?) -> Unit {
        override fun invoke(cause: Throwable?) {
            // Cancelling with true also interrupts work the future is running.
            future.cancel(true)
        }
    }

    /**
     * Notifies observers that the display position has been discontinuously changed by a seek.
     */
    private inner class PositionEmitter(
        private val seekMode: Int,
        private val old: Player.PositionInfo,
        private val new: Player.PositionInfo,
    ) {
        suspend fun emit() {
            // Only seeks are reported; other discontinuities, such as moving to the next item, are
            // ignored here.
            if (seekMode != Player.DISCONTINUITY_REASON_SEEK) return
            // The global position is the item's clip start plus the position in it; example: clip
            // start 60000 and 5000 in gives 65000. Without a media item it counts as 0.
            val previousGlobalPosition =
                old.mediaItem?.clippingConfiguration?.startPositionMs?.plus(old.positionMs) ?: 0L
            // The global position is updated on the main context, where the controller is read, before the event is emitted.
            withContext(mainDispatcher) {
                TrackUpdateCoroutine(new).invoke()
            }
            val newGlobalPosition =
                new.mediaItem?.clippingConfiguration?.startPositionMs?.plus(new.positionMs) ?: 0L
            // sessionState.first() returns the state already updated by TrackUpdateCoroutine.
            _actionEvents.emit(
                AudioActionEvent(
                    lastCommand ?: PlaybackCommand.SEEK,
                    previousGlobalPosition,
                    newGlobalPosition,
                    sessionState.first(),
                ),
            )
            // Polling stops after a seek until the player reports ready again.
            positionJob.cancel()
            if (!seekInProgress) {
                seekInProgress = true
                sessionStartTime = System.currentTimeMillis()
            }
        }

        /**
         * Updates the global position to the position of [new]
         */
        private inner class TrackUpdateCoroutine(private val new: Player.PositionInfo) {
            suspend operator fun invoke() {
                // Passes the position within the new item; buildProgress adds the start of the
                // controller's current item.
                updateProgress(new.positionMs)
            }
        }
    }
}

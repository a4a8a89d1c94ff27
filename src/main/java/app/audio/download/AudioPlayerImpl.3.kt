package app.audio.download

import android.app.Application
import android.content.ComponentName
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.media3.session.A_2
import androidx.media3.session.D7_2
import androidx.media3.session.y7_2
import app.audio.WidevineDrmLicenseManager
import app.audio3.AudioActionEvent
import app.audio3.AudioChapter
import app.audio3.AudioContent
import app.audio3.AudioDownloadManager
import app.audio3.AudioDownloadState
import app.audio3.AudioPlayable
import app.audio3.AudioRequest
import app.audio3.AudioSession
import app.audio3.NetworkState
import app.audio3.PlaybackApi
import app.audio3.PlaybackCommand
import app.audio3.PlayerError
import app.audio3.PlayerState
import app.audio3.ReadingProgress
import app.player3.AudioFader
import app.fade.PlayingStateProvider
import app.injection2.Log
import app.media.AudioMediaSourceFactory
import b2.G_2
import b2.J_2
import b2.L_2
import com.solvirel.app.scranalytics.Scranalytics
import com.solvirel.controller.audioplayer.AudioPlaybackService
import devicemonitor.DeviceMonitor
import e2.a0_2
import h2.r_2
import k2.x_2
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Calendar
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume

class AudioPlayerImpl(
    private val application: Application,
    private val mainDispatcher: CoroutineContext,
    private val defaultDispatcher: CoroutineContext,
    private val widevineDrmLicenseManager: WidevineDrmLicenseManager,
    private val audioDownloadManager: AudioDownloadManager,
    private val mediaSourceFactory: AudioMediaSourceFactory,
    private val audioFader: AudioFader,
    private val deviceMonitor: DeviceMonitor,
) : PlaybackApi {

    /**
     * Set by retry and consumed by PlayerListener.M.
     */
    private var isRetrying = false
    private var sessionStartTime = 0L
    private var lastCommand: PlaybackCommand? = null
    private var globalDurationMs = 0L
    private var analyticsSessionActive = false
    private var controller: A_2? = null
    private var sleepTimerJob: Job? = null
    private var auxEventCallback: (suspend (PlayerError) -> Unit)? = null
    private var skipLengthSeconds = 30
    private val pollIntervalMs = 1000L
    /**
     * These start as plain jobs so cancel() can run before anything is launched, without null
     * checks.
     */
    private var positionJob: Job = Job()
    private var downloadJob: Job = Job()
    private var tokenRefreshJob: Job = Job()
    private var entitlementsJob: Job = Job()
    private var sessionJob: Job = Job()

    private val _sessionState = MutableStateFlow<AudioSession?>(null)
    override val sessionState: Flow<AudioSession?> = _sessionState.asStateFlow()

    private val _currentPlayable = MutableStateFlow<AudioPlayable?>(null)
    val currentPlayable: Flow<AudioPlayable?> = _currentPlayable.asStateFlow()

    private val _actionEvents = MutableStateFlow<AudioActionEvent?>(null)
    override val actionEvents: Flow<AudioActionEvent?> = _actionEvents.asStateFlow()

    private val _sleepTimerRemaining = MutableStateFlow<Long?>(null)
    override val sleepTimerRemaining: Flow<Long?> = _sleepTimerRemaining.asStateFlow()

    /**
     * Errors from the sources and from DRM are forwarded to auxEventCallback. When no callback is
     * set, they are dropped.
     */
    init {
        mediaSourceFactory.setErrorListener { error ->
            CoroutineScope(defaultDispatcher).launch { auxEventCallback?.invoke(error) }
        }
        widevineDrmLicenseManager.setErrorListener { error ->
            CoroutineScope(defaultDispatcher).launch { auxEventCallback?.invoke(error) }
        }
        audioDownloadManager.setListener { }
    }

    /**
     * Only one observer runs at a time. collectLatest abandons a refresh in progress when a newer
     * download list arrives.
     */
    private fun startDownloadObserver() {
        downloadJob.cancel()
        downloadJob = CoroutineScope(defaultDispatcher).launch {
            loadDownloads().collectLatest { refreshSessionState() }
        }
    }

    /**
     * Refreshes once immediately, then every 250 ms. The handler swallows failures so a failing
     * refresh only ends this loop.
     */
    private fun startPositionUpdates() {
        val exceptionHandler = CoroutineExceptionHandler { _, _ -> }
        positionJob.cancel()
        positionJob = CoroutineScope(mainDispatcher + exceptionHandler).launch {
            refreshSessionState()
            while (true) {
                delay(250L)
                refreshSessionState()
            }
        }
    }

    // Waits until the current chapter changes or the end of the last chapter is reached, then fades out.
    private suspend fun waitForChapterEnd(scope: CoroutineScope) {
        val session = _sessionState.first() ?: return
        val lastChapter = session.content.chapters.lastOrNull()
        var chapterId = session.currentChapter?.id
        // Computed once, so the end-of-content check only applies when the timer was started in
        // the last chapter.
        val isLastChapter = lastChapter?.id == chapterId
        val lastChapterEnd = lastChapter?.endTimeMs
        while (scope.isActive) {
            val value = _sessionState.value ?: break
            val currentChapterId = value.currentChapter?.id
            val position = value.progress.position
            // Within 500 ms of the last chapter's end counts as the end: an end of 3,600,000 ms
            // and a position of 3,599,600 ms gives 400, which is near. Null when there are no
            // chapters.
            val nearEnd = lastChapterEnd?.let { it - position <= 500.0 }
            if (chapterId != null && currentChapterId != null && chapterId != currentChapterId ||
                isLastChapter && nearEnd == true
            ) {
                break
            }
            delay(pollIntervalMs)
            // The id is updated after each poll, so a change is detected against the previous
            // poll's chapter rather than the one at the start.
            chapterId = currentChapterId
        }
        // This also runs when the session becomes null mid-wait, but not when there was no session
        // at the start, because the early return above skips it.
        fadeOutAndPause()
    }

    private fun seekWithinChapters(
        controller: A_2,
        globalPosition: Long,
        chapters: List<AudioChapter>
    ) {
        // The first chapter whose end is at or after the position wins. The last chapter is
        // bounded by the total duration instead of its own end. With ends of 60000 and 120000,
        // position 90000 picks index 1.
        val chapterIndex = chapters.indexOfFirst { chapter ->
            // The last chapter runs to the end of the whole content
            if (chapter == chapters.last()) globalPosition <= globalDurationMs else globalPosition <= chapter.endTimeMs
        }
        // A position past the total duration matches no chapter. It is only logged, and no seek
        // happens.
        if (chapterIndex == -1) {
            Log.info(
                "AudioPlayerImpl",
                "Failed to find chapter in seekToGlobalPosition. DocId: ${_sessionState.value?.docId}, globalPos: $globalPosition, final chapter end: $globalDurationMs"
            )
            return
        }
        // Positions given to the controller are chapter-relative. With index 1 starting at 60000,
        // global 90000 becomes 30000.
        controller.w(chapterIndex, globalPosition - chapters[chapterIndex].startTimeMs)
    }

    /**
     * Repeated calls with the same value do nothing, so starts and ends stay paired.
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
     * Emits the remaining time once per second and then fades out. For 3000 it emits 3000, 2000
     * and 1000. For 2500 it emits 2500, 1500 and 500, finishing after three ticks.
     */
    private suspend fun runSleepTimer(scope: CoroutineScope, durationMs: Long) {
        flow {
            var remainingMs = durationMs
            while (remainingMs > 0L) {
                emit(remainingMs)
                delay(pollIntervalMs)
                remainingMs -= pollIntervalMs
            }
        }
            .onCompletion { fadeOutAndPause() }
            .collect { remainingMs ->
                if (scope.isActive) {
                    // Skipped once the scope is no longer active, so a cancelled timer does not
                    // overwrite the null set by cancelSleepTimer.
                    _sleepTimerRemaining.value = remainingMs
                }
            }
    }

    /**
     * Codes not listed, for example 1 or 3, are reported as "unknown".
     */
    private fun getStreamingType(url: String): String {
        return when (a0_2.y0(Uri.parse(url))) {
            0 -> "dash"
            2 -> "hls"
            4 -> "other"
            else -> "unknown"
        }
    }

    private fun buildMediaItems(
        playable: AudioPlayable,
        totalDurationMs: Long
    ): List<b2.A_2> {
        return playable.chapters.mapIndexed { index, chapter ->
            val requestMetadata = b2.A_2.i_2.a_2()
                .f(Uri.parse(playable.request.url))
                .e(bundleOf("request" to Json.encodeToString(playable.request)))
                .d()
            // The last item ends at the total duration, which matches the bound used in
            // seekWithinChapters, so audio past the last chapter's recorded end stays reachable.
            val endPositionMs = if (index == playable.chapters.size - 1) totalDurationMs else chapter.endTimeMs
            val clippingConfiguration = b2.A_2.d_2.a_2()
                .l(chapter.startTimeMs)
                .h(endPositionMs)
                .j(true)
                .f()
            val mediaMetadata = G_2.b_2()
                .c0(true)
                .d0(true)
                .o0(playable.title)
                .P(playable.author)
                .R(Uri.parse(playable.coverUrl))
                .e0(2)
                .I()
            // The id is "playable/<docId>/<chapterId>", for example "playable/42/7". Every item
            // shares the same stream URL and differs only in its start and end.
            b2.A_2.c_2()
                .f("playable/${playable.docId}/${chapter.id}")
                .m(playable.request.url)
                .b(clippingConfiguration)
                .h(requestMetadata)
                .g(mediaMetadata)
                .a()
        }
    }

    /**
     * Cancelling the coroutine cancels the future without interrupting it.
     */
    private suspend fun <T> awaitFuture(future: com.google.common.util.concurrent.p_2<T>): T =
        suspendCancellableCoroutine { continuation ->
            future.c({ continuation.resume(future.get()) }, { it.run() })
            continuation.invokeOnCancellation { future.cancel(false) }
        }

    private fun cancelDownload(docId: Int?) {
        if (docId == null) {
            throw Exception("Attempting to cancel audio download with null playable")
        }
        audioDownloadManager.cancel(docId)
        downloadJob.cancel()
    }

    /**
     * Without a controller, index 0 is used. Chapter start 120000 plus 5000 gives 125000.
     */
    private fun toGlobalPosition(positionInChapter: Long): Long {
        val chapterIndex = controller?.C() ?: 0
        val chapterStart = _sessionState.value?.content?.chapters?.getOrNull(chapterIndex)?.startTimeMs ?: 0L
        return chapterStart + positionInChapter
    }

    private fun createActionEvent(command: PlaybackCommand, positionInChapter: Long): AudioActionEvent {
        val fromPosition = controller?.let { toGlobalPosition(it.currentPosition) } ?: 0L
        val toPosition = toGlobalPosition(positionInChapter)
        return AudioActionEvent(command, fromPosition, toPosition, _sessionState.value)
    }

    private fun buildProgress(content: AudioContent, positionInChapter: Long): ReadingProgress {
        val chapterIndex = controller?.C() ?: 0
        val chapter = content.chapters.getOrNull(chapterIndex)
        val globalPosition = ((chapter?.startTimeMs ?: 0L) + positionInChapter).toDouble()
        // A zero duration is treated as missing, and 0.1 is used as the divisor. Otherwise,
        // chapter start 60000 plus 15000 over 300000 gives 0.25.
        val duration = globalDurationMs.takeIf { it != 0L }
        val progress = globalPosition / (duration?.toFloat() ?: 0.1f)
        val existing = _sessionState.value?.progress
        // A negative ratio is not published, and the previous progress is kept. It is replaced
        // only when there is none.
        return if (progress < 0.0 && existing != null) {
            existing
        } else {
            ReadingProgress(
                content.docId,
                true,
                content.lastProgress?.deviceId ?: "",
                Calendar.getInstance().timeInMillis,
                globalPosition,
                progress
            )
        }
    }

    private suspend fun refreshSessionState() {
        val chapterIndex = controller?.C() ?: 0
        val positionInChapter = controller?.currentPosition ?: 0L
        // Index and position are read before this check. When b() reports 1, the previously
        // emitted session is left as is.
        if (controller?.b() == 1) return
        val content = _currentPlayable.first()?.content
        val session = if (content == null) {
            null
        } else {
            // Null when the document is not in the download list.
            val downloadState = audioDownloadManager.getDownloads().first()?.firstOrNull { it.docId == content.docId }
            // An out-of-range index falls back to the first chapter, and to null when there are no
            // chapters.
            val currentChapter = content.chapters.getOrNull(chapterIndex) ?: content.chapters.firstOrNull()
            AudioSession(
                content.docId,
                globalDurationMs,
                content.streamUrl,
                currentChapter,
                getPlayerStatus(),
                content.contentType,
                getNetworkState(audioDownloadManager.isDownloaded(content.docId)),
                getStreamingType(content.streamUrl),
                content.tier,
                skipLengthSeconds * 1000L,
                controller?.d()?.a ?: 1.0f,
                sleepTimerRemaining.first(),
                buildProgress(content, positionInChapter),
                content,
                downloadState,
            )
        }
        _sessionState.emit(session)
    }

    private fun updateProgress(positionInChapter: Long) {
        val session = _sessionState.value
        if (session != null) {
            _sessionState.value = session.copy(progress = buildProgress(session.content, positionInChapter))
        }
    }

    /**
     * Volume is restored only after pausing plus a 500 ms wait. Restoring first would briefly play
     * audio at full volume.
     */
    private suspend fun fadeOutAndPause() {
        _sleepTimerRemaining.value = null
        audioFader.fadeOut(object : PlayingStateProvider {
            override fun isPlaying(): Boolean = _sessionState.value?.playerState == PlayerState.PLAYING
        })
        pause()
        delay(500L)
        audioFader.restoreVolume()
    }

    /**
     * A download takes precedence over connectivity, and an unknown status gives NONE.
     */
    private fun getNetworkState(isDownloaded: Boolean): NetworkState {
        val connection = deviceMonitor.getStatus()?.networkStatus
        return when {
            isDownloaded -> NetworkState.DOWNLOADED
            connection != null && !connection.isConnected -> NetworkState.NO_CONNECTION
            connection != null && connection.isInternetProvider -> NetworkState.STREAMING_INTERNET_PROVIDER
            connection != null && connection.isTelecomCellular -> NetworkState.STREAMING_TELECOM_CELLULAR
            else -> NetworkState.NONE
        }
    }

    /**
     * With no controller every comparison fails, which gives STOPPED.
     */
    private fun getPlayerStatus(): PlayerState? {
        return when {
            controller?.b() == 1 -> null
            controller?.b() == 2 -> PlayerState.INITIALIZING
            controller?.b() == 4 -> PlayerState.ENDED
            controller?.x() == true && controller?.isPlaying == false -> PlayerState.PLAYING
            controller?.isPlaying == true -> PlayerState.PLAYING
            controller?.isPlaying == false -> PlayerState.PAUSED
            else -> PlayerState.STOPPED
        }
    }

    private suspend fun loadTotalDuration(request: AudioRequest): Long {
        return withContext(mainDispatcher) { mediaSourceFactory.loadDurationMs(request) }
    }

    /**
     * The controller is created once and reused until endSession releases it. The listener is
     * attached before the controller is stored.
     */
    private suspend fun ensureController() {
        withContext(mainDispatcher) {
            if (controller != null) return@withContext
            Log.debug("AudioPlayerImpl", "Creating new audio controller")
            val future = A_2.a_2(
                application,
                D7_2(application, ComponentName(application, AudioPlaybackService::class.java))
            )
                .d(object : A_2.b_2 {})
                .b()
            val browser = awaitFuture(future)
            browser.w0(PlayerListener())
            controller = browser
        }
    }

    /**
     * A new token flow replaces the previous collection, and failures while collecting are
     * swallowed.
     */
    override suspend fun initTokenRefresh(tokenFlow: Flow<String?>) {
        Log.debug("AudioPlayerImpl", "Initializing Pagewell token refresh flow")
        val exceptionHandler = CoroutineExceptionHandler { _, _ -> }
        tokenRefreshJob.cancel()
        tokenRefreshJob = CoroutineScope(defaultDispatcher + exceptionHandler).launch {
            tokenFlow.collect { token -> mediaSourceFactory.setAuthToken(token) }
        }
    }

    suspend fun loadDownloads(): Flow<List<AudioDownloadState>?> {
        return withContext(defaultDispatcher) { audioDownloadManager.getDownloads() }
    }

    override suspend fun skipToNextChapter() {
        Log.debug("AudioPlayerImpl", "Going to next chapter")
        withContext(mainDispatcher) {
            if (controller?.b() == 1) return@withContext
            val lastIndex = controller?.let { it.T0() - 1 }
            if (controller?.C() == lastIndex) return@withContext
            val content = _currentPlayable.value?.content
            val previewLimitMs = content?.previewLimitMs ?: 0L
            // A preview limit of 0 or null means no limit. With a limit of 600000 and a next
            // chapter starting at 600000, the skip is refused. When there is no next chapter, the
            // start falls back to 0 and this check does not block.
            if (previewLimitMs > 0L) {
                // Do not move into a chapter that starts beyond the preview limit
                val nextIndex = (controller?.C() ?: 0) + 1
                val nextChapterStart = content?.chapters?.getOrNull(nextIndex)?.startTimeMs ?: 0L
                if (nextChapterStart >= previewLimitMs) return@withContext
            }
            lastCommand = PlaybackCommand.NEXT_CHAPTER
            controller?.T()
        }
    }

    override suspend fun seekToChapter(chapterIndex: Int, position: Long) {
        Log.debug("AudioPlayerImpl", "Seeking to chapter $chapterIndex position $position")
        withContext(mainDispatcher) {
            if (controller?.b() == 1) return@withContext
            lastCommand = PlaybackCommand.SEEK
            controller?.w(chapterIndex, position)
        }
    }

    override suspend fun seekToGlobalPosition(position: Long) {
        Log.debug("AudioPlayerImpl", "Seeking to global position $position")
        withContext(mainDispatcher) {
            if (controller?.b() == 1) return@withContext
            lastCommand = PlaybackCommand.SEEK
            val chapters = _currentPlayable.value?.chapters
            if (chapters != null) {
                controller?.let { seekWithinChapters(it, position, chapters) }
            }
        }
    }

    override suspend fun skipBackward() {
        Log.debug("AudioPlayerImpl", "Skipping backward")
        withContext(mainDispatcher) {
            if (controller?.b() == 1) return@withContext
            val skipMs = skipLengthSeconds * 1000
            val current = controller
            if (current != null) {
                // The target is clamped at 0 within the current chapter, so it never crosses into
                // the previous one. A position of 10000 with a 30 s skip becomes 0.
                val target = current.currentPosition - skipMs
                lastCommand = PlaybackCommand.REWIND
                controller?.o(target.coerceAtLeast(0L))
            }
        }
    }

    /**
     * The flag makes PlayerListener.M start playback once, when it next reports true.
     */
    override suspend fun retry() {
        Log.debug("AudioPlayerImpl", "Retrying currently playing audio session")
        val playable = _currentPlayable.first()
        withContext(mainDispatcher) {
            if (playable != null) {
                isRetrying = true
                startNewAudioSession(playable)
            }
        }
    }

    override suspend fun loadDownloadState(docId: Int?): Flow<AudioDownloadState?> {
        return withContext(defaultDispatcher) {
            audioDownloadManager.getDownloads().map { downloads ->
                downloads?.firstOrNull { it.docId == docId }
            }
        }
    }

    override suspend fun isPreviewLimitReached(): Flow<Boolean> {
        return _sessionState.map { session ->
            if (session == null) return@map false
            val limitMs = session.content.previewLimitMs ?: 0L
            // Compared against the global position, so a limit of 600000 is reached at 600000 ms
            // into the whole content.
            limitMs > 0L && session.progress.position >= limitMs.toDouble()
        }
    }

    /**
     * Values are ignored; any emission just triggers a refresh.
     */
    override suspend fun updateEntitlementControls(entitlements: Flow<*>) {
        Log.debug("AudioPlayerImpl", "Updating document entitlements controls")
        entitlementsJob.cancel()
        entitlementsJob = CoroutineScope(defaultDispatcher).launch {
            entitlements.collect { refreshSessionState() }
        }
    }

    /**
     * Throws when nothing is loaded. The observer restarts so download progress reaches the
     * session.
     */
    override suspend fun downloadCurrentContent() {
        Log.debug("AudioPlayerImpl", "Downloading current content")
        val playable = _currentPlayable.first()
            ?: throw Exception("Attempting to download current content with null playable")
        audioDownloadManager.download(playable.request, playable.downloadMetadata)
        startDownloadObserver()
    }

    override suspend fun getCurrentChapter(): Flow<AudioChapter?> {
        return _sessionState.map { it?.currentChapter }
    }

    override suspend fun setAuxEventCallback(callback: suspend (PlayerError) -> Unit) {
        Log.debug("AudioPlayerImpl", "Setting audio aux event callback")
        auxEventCallback = callback
    }

    /**
     * Applied to both skip directions and reported in the session in milliseconds. No range check
     * is made.
     */
    override suspend fun setSkipLength(seconds: Int) {
        Log.debug("AudioPlayerImpl", "Adjusting skip length to $seconds seconds")
        withContext(mainDispatcher) {
            skipLengthSeconds = seconds
        }
    }

    override suspend fun setPlaybackSpeed(speed: Float) {
        Log.debug("AudioPlayerImpl", "Adjusting playback speed to $speed")
        withContext(mainDispatcher) {
            _actionEvents.emit(
                createActionEvent(PlaybackCommand.SET_PLAYBACK_SPEED, controller?.currentPosition ?: 0L)
            )
            controller?.a(speed)
        }
    }

    /**
     * Clears the remaining time at once instead of waiting for the job to finish.
     */
    override suspend fun cancelSleepTimer() {
        Log.debug("AudioPlayerImpl", "Cancel current sleep session")
        sleepTimerJob?.cancel()
        _sleepTimerRemaining.value = null
    }

    override suspend fun seekInChapter(position: Long) {
        Log.debug("AudioPlayerImpl", "Seeking to position in chapter $position")
        withContext(mainDispatcher) {
            if (controller?.b() == 1) return@withContext
            lastCommand = PlaybackCommand.SEEK
            controller?.o(position)
        }
    }

    override suspend fun play() {
        Log.debug("AudioPlayerImpl", "Playing")
        withContext(mainDispatcher) {
            if (controller?.b() == 1) return@withContext
            // Playback is refused once the preview limit is reached.
            if (isPreviewLimitReached().first()) return@withContext
            _actionEvents.emit(createActionEvent(PlaybackCommand.PLAY, controller?.currentPosition ?: 0L))
            sessionStartTime = System.currentTimeMillis()
            controller?.h()
            refreshSessionState()
        }
    }

    override suspend fun goToChapter(chapterIndex: Int) {
        Log.debug("AudioPlayerImpl", "Seeking to chapter index $chapterIndex")
        withContext(mainDispatcher) {
            if (controller?.b() == 1) return@withContext
            lastCommand = PlaybackCommand.GO_TO_CHAPTER
            controller?.q0(chapterIndex)
        }
    }

    /**
     * The player is always paused, but it is released only on request. Clearing the reference
     * makes the next session create a new controller.
     */
    override suspend fun endSession(releasePlayer: Boolean) {
        Log.debug("AudioPlayerImpl", "Ending audio session")
        withContext(mainDispatcher) {
            controller?.pause()
            if (releasePlayer) {
                controller?.b1(y7_2("STOP_PLAYER", Bundle.EMPTY), Bundle.EMPTY)
                controller?.release()
                controller = null
            }
        }
        setAnalyticsSessionActive(false)
        mediaSourceFactory.reset()
        positionJob.cancel()
        tokenRefreshJob.cancel()
        entitlementsJob.cancel()
        sessionJob.cancel()
        cancelSleepTimer()
        globalDurationMs = 0L
        // Callers must set the callback again for each session.
        auxEventCallback = null
        _sessionState.value = null
        _currentPlayable.value = null
        _actionEvents.value = null
        lastCommand = null
    }

    override suspend fun skipToPreviousChapter() {
        Log.debug("AudioPlayerImpl", "Skipping to previous chapter")
        withContext(mainDispatcher) {
            if (controller?.b() == 1) return@withContext
            val current = controller
            // Within the first second of a chapter, this goes to the previous chapter; otherwise
            // it restarts the current one. At 800 ms in chapter 3 it moves to chapter 2. At 5000
            // ms it returns to 0. In chapter 0 within the first second, nothing happens.
            if (current != null && current.currentPosition < 1000L) {
                if ((controller?.C() ?: -1) > 0) {
                    lastCommand = PlaybackCommand.PREV_CHAPTER
                    controller?.K()
                }
            } else {
                lastCommand = PlaybackCommand.PREV_CHAPTER
                controller?.o(0L)
            }
        }
    }

    override suspend fun skipForward() {
        Log.debug("AudioPlayerImpl", "Skipping forward")
        withContext(mainDispatcher) {
            if (controller?.b() == 1) return@withContext
            val skipMs = skipLengthSeconds * 1000
            val current = controller
            if (current != null) {
                // Clamped at the controller's duration, so a forward skip stops at the end of the
                // current item.
                val target = current.currentPosition + skipMs
                lastCommand = PlaybackCommand.FAST_FORWARD
                controller?.o(target.coerceAtMost(controller?.duration ?: 0L))
            }
        }
    }

    override suspend fun pause() {
        Log.debug("AudioPlayerImpl", "Pausing")
        withContext(mainDispatcher) {
            if (controller?.b() == 1) return@withContext
            _actionEvents.emit(createActionEvent(PlaybackCommand.PAUSE, controller?.currentPosition ?: 0L))
            controller?.pause()
            refreshSessionState()
        }
    }

    /**
     * Does not touch the current session or start the download observer.
     */
    override suspend fun downloadForLater(playable: AudioPlayable) {
        Log.debug("AudioPlayerImpl", "Downloading content for future for docId: ${playable.docId}")
        audioDownloadManager.download(playable.request, playable.downloadMetadata)
    }

    override suspend fun startSleepTimer(startedAtMs: Long, durationMs: Long) {
        Log.debug("AudioPlayerImpl", "Starting sleep session for $durationMs milliseconds")
        // The old timer is fully stopped before the new value is written, so a countdown still
        // running cannot overwrite it.
        sleepTimerJob?.cancelAndJoin()
        _sleepTimerRemaining.value = durationMs
        sleepTimerJob = CoroutineScope(defaultDispatcher).launch {
            // A duration of zero or less means "stop at the end of the chapter" instead of a
            // countdown.
            if (durationMs > 0L) runSleepTimer(this, durationMs) else waitForChapterEnd(this)
        }
        sleepTimerJob?.invokeOnCompletion { sleepTimerJob = null }
    }

    override suspend fun startNewAudioSession(playable: AudioPlayable) {
        Log.debug("AudioPlayerImpl", "startNewAudioSession for doc ${playable.docId}")
        ensureController()
        // The playable is published before the duration is loaded. Refreshes in between use
        // whatever globalDurationMs currently holds, which is 0 after endSession.
        _currentPlayable.emit(playable)
        sessionStartTime = System.currentTimeMillis()
        val request = playable.request
        setAnalyticsSessionActive(true)
        // The duration must be loaded before buildMediaItems, because the last item's end and all
        // progress ratios depend on it.
        globalDurationMs = loadTotalDuration(playable.request)
        // DRM info is set before the media items are handed to the controller, so the sources
        // built for them can use it. The license is requested with the connectivity known at this
        // moment.
        if (request is AudioRequest.Drm) {
            mediaSourceFactory.setDrmInfo(request.drmInfo)
            if (request.needsLicense) {
                val isConnected = deviceMonitor.getStatus()?.networkStatus?.isConnected == true
                widevineDrmLicenseManager.acquireLicense(request, isConnected)
            }
        }
        val mediaItems = buildMediaItems(playable, globalDurationMs)
        withContext(mainDispatcher) {
            controller?.setMediaItems(mediaItems)
            controller?.prepare()
        }
        sessionJob.cancel()
        sessionJob = CoroutineScope(defaultDispatcher).launch {
            loadDownloadState(playable.docId).collect { refreshSessionState() }
        }
    }

    inner class PlayerListener : b2.N_2.d_2 {

        /**
         * Values are stringified, so null fields appear as "null". Connectivity is read when the
         * error is described.
         */
        private fun describeDataSpec(dataSpec: r_2): Map<String, String> {
            val uri = "uri" to dataSpec.a.toString()
            val uriPositionOffset = "uriPositionOffset" to dataSpec.b.toString()
            val httpMethod = "httpMethod" to dataSpec.c.toString()
            val position = "position" to dataSpec.g.toString()
            val length = "length" to dataSpec.h.toString()
            val key = "key" to "${dataSpec.i}"
            val flags = "flags" to dataSpec.j.toString()
            val customData = "customData" to "${dataSpec.k}"
            val isInternetConnected = deviceMonitor.getStatus()?.networkStatus?.isConnected == true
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

        /**
         * Codes 2001 and 2002 are checked first and override the type-based mapping below.
         */
        private fun toPlayerError(exception: x_2): PlayerError {
            if (exception.a == 2001 || exception.a == 2002) {
                return PlayerError.NoConnection(exception)
            }
            return when (exception.j) {
                0 -> {
                    val source = exception.m()
                    when (source) {
                        is h2.A_2 -> PlayerError.HttpError(
                            exception,
                            source.d,
                            source.b.a.toString(),
                            describeDataSpec(source.b),
                            source.f
                        )

                        is h2.y_2 -> PlayerError.HttpError(
                            exception,
                            source.a,
                            source.b.a.toString(),
                            describeDataSpec(source.b),
                            null
                        )

                        is q2.M_2 -> {
                            // When the cause is not h2.A_2, the response code is 0 and the uri
                            // becomes the text "null".
                            val responseCodeException = source.cause as? h2.A_2
                            val responseCode = responseCodeException?.d ?: 0
                            val uri = responseCodeException?.b?.a.toString()
                            PlayerError.HttpError(exception, responseCode, uri, describeDataSpec(source.a), source.c)
                        }

                        is q2.m_2.a_2 -> PlayerError.DrmSessionError(exception)

                        is UnknownHostException, is SocketTimeoutException -> PlayerError.NoConnection(exception)

                        else -> {
                            // Any link in the cause chain being J_2 makes this a parsing error.
                            val matchingCause = generateSequence(source) { it.cause }.firstOrNull { it is J_2 }
                            if ((matchingCause ?: source) is J_2) {
                                PlayerError.ParsingError(exception)
                            } else {
                                PlayerError.SourceError(exception)
                            }
                        }
                    }
                }

                1 -> when (exception.cause) {
                    is m2.y_2.b_2 -> PlayerError.AudioSinkConfigurationError(exception)
                    is m2.y_2.c_2 -> PlayerError.AudioSinkInitializationError(exception)
                    is m2.y_2.f_2 -> PlayerError.AudioSinkWriteError(exception)
                    else -> PlayerError.RendererError(exception)
                }

                else -> PlayerError.UnexpectedError(exception)
            }
        }

        override fun M(enabled: Boolean) {
            super.M(enabled)
            if (enabled) {
                // The flag is cleared before play is launched, so only the first true after a
                // retry plays.
                if (isRetrying) {
                    isRetrying = false
                    CoroutineScope(mainDispatcher).launch { play() }
                } else {
                    CoroutineScope(mainDispatcher).launch { refreshSessionState() }
                }
            }
        }

        override fun X(exception: L_2) {
            CoroutineScope(defaultDispatcher).launch {
                // Errors that are not x_2 are not reported to the callback.
                if (exception is x_2) {
                    auxEventCallback?.invoke(toPlayerError(exception))
                }
            }
        }

        override fun f0(oldPosition: b2.N_2.e_2, newPosition: b2.N_2.e_2, reason: Int) {
            CoroutineScope(defaultDispatcher).launch {
                // Moves to the main dispatcher because the controller is read there.
                withContext(mainDispatcher) { updateProgress(controller?.currentPosition ?: 0L) }
            }
        }

        /**
         * Only state 3 polls the position; any other state stops polling. A refresh runs either
         * way so the final state is published.
         */
        override fun q(playbackState: Int) {
            if (playbackState == 3) {
                startPositionUpdates()
            } else {
                positionJob.cancel()
            }
            CoroutineScope(defaultDispatcher).launch { refreshSessionState() }
        }
    }
}

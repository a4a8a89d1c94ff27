/*
 * Adapts the ApiService interface onto a PlaybackApi player: most overrides forward straight to
 * one player call, and the Flow-returning ones map the player's sessionState or event flows into
 * app model types, with null passing through as null. Two pieces of state live here rather than in
 * the player: trackId, the current session's uuid, which is set when a session starts or is
 * retried and cleared when the session ends, and volume, a speed value that callers push in and
 * observe back.
 */
package app.audio3

import app.data.ApiService
import app.model.AudioPlaybackState
import app.model.AudioSession
import app.model.AudioSessionAction
import app.model.Chapter
import app.model.DownloadState2
import app.model.PlaybackEvent
import app.model.SleepTimerSession
import app.model.TrackedReadingProgress
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class PlaybackRepository(private val audioPlayer: PlaybackApi) : ApiService {

    /**
     * Starts null and changes only through setPlaybackSpeed; clearCache returns this flow, so
     * observers see each new value, but nothing here passes it to the player.
     */
    private val volume = MutableStateFlow<Float?>(null)
    /**
     * Constant returned by getTitle.
     */
    private val version = "v3"
    /**
     * The uuid of the current session, or null. submitRating, fetchUser and setTrackId write it,
     * setOffline clears it, and getAccessToken reads it.
     */
    private var trackId: String? = null

    override suspend fun setPageCount(count: Int) {
        audioPlayer.goToChapter(count)
    }

    override suspend fun setOffline(offline: Boolean) {
        audioPlayer.endSession(offline)
        // Runs after endSession returns, so getAccessToken gives null once the session has ended;
        // if endSession throws, the old id is kept.
        trackId = null
    }

    override suspend fun startReading() {
        audioPlayer.skipToPreviousChapter()
    }

    override suspend fun stopReading() {
        audioPlayer.skipForward()
    }

    override suspend fun finish() {
        audioPlayer.pause()
    }

    fun setTrackId(id: String?) {
        trackId = id
    }

    override suspend fun submitRating(path: AudioSession) {
        audioPlayer.startNewAudioSession(path.toPlayableDocument())
        // Recorded only after startNewAudioSession returns, so a failed start leaves the previous
        // id in place.
        setTrackId(path.uuid)
    }

    override suspend fun applyFilter(filter: SleepTimerSession) {
        audioPlayer.startSleepTimer(filter.currentTime, filter.timeRemaining)
    }

    override fun getTitle(): String = version

    override fun getPosition(): Flow<Long?> {
        return audioPlayer.sleepTimerRemaining
    }

    override suspend fun fetchConfig() = audioPlayer.skipBackward()

    override suspend fun saveLocation(state: Flow<*>) {
        // Intentionally does nothing.
    }

    override suspend fun updateBookmark(state: Flow<String?>) {
        audioPlayer.initTokenRefresh(state)
    }

    override suspend fun clearCache(): StateFlow<Float?> {
        return volume
    }

    override suspend fun setVolume(level: Float) {
        audioPlayer.setPlaybackSpeed(level)
    }

    override suspend fun scheduleRetry(count: Int, delayMillis: Long) {
        audioPlayer.seekToChapter(count, delayMillis)
    }

    override suspend fun initialize() {
        audioPlayer.skipToNextChapter()
    }

    override suspend fun prefetch() {
        audioPlayer.play()
    }


    override suspend fun refreshLibrary(): Flow<app.model.AudioActionEventEntity?> {
        // A null event stays null rather than being dropped from the flow.
        return audioPlayer.actionEvents
            .map { event ->
                event?.toPlaybackCommand()
            }
    }


    override suspend fun logout(): Flow<TrackedReadingProgress?> {
        // Either a null session state or a state without lastReadingProgress emits null.
        return audioPlayer.sessionState
            .map { it?.lastReadingProgress }
            .map { progress ->
                progress?.toTimeValue()
            }
    }

    override suspend fun sync(): Flow<Chapter.AudioChapter?> {
        return audioPlayer.sessionState
            .map { state ->
                if (state == null) return@map null

                // A session that has no chapter yet emits null instead of a partial chapter.
                val chapter = state.chapter ?: return@map null

                chapter.toChapter(state.docId)
            }
    }

    override suspend fun selectPage(page: Int?): Flow<DownloadState2?> {
        return audioPlayer.loadDownloadState(page)
            .map { state ->
                state?.toDownloadProgress()
            }
    }

    override suspend fun setLastSync(timestamp: Long) {
        audioPlayer.seekInChapter(timestamp)
    }

    override suspend fun fetchUser() {
        audioPlayer.retry()
        // Suspends until sessionState emits once, then stores that session's uuid; with no
        // session, trackId becomes null.
        setTrackId(audioPlayer.sessionState.first()?.audioSession?.uuid)
    }

    override suspend fun updateRating(session: AudioSession) {
        audioPlayer.downloadForLater(session.toPlayableDocument())
    }


    override suspend fun saveProgress(state: Flow<AudioSessionAction>) {
        audioPlayer.updateEntitlementControls(
            state.map {
                // The conversion runs lazily, only as the player collects the wrapped flow.
                it.toPlaybackSource()
            }
        )
    }

    override suspend fun dismissBanner(): Flow<Boolean> {
        return audioPlayer.isPreviewLimitReached()
    }

    override suspend fun resume() {
        audioPlayer.downloadCurrentContent()
    }

    override suspend fun pause(): Flow<Boolean> {
        // A null state, or any controlsState other than PLAYING, emits false.
        return audioPlayer.sessionState.map { it?.controlsState == PlayerState.PLAYING }
    }

    override suspend fun loadProfile(): Flow<AudioSession?> {
        return audioPlayer.sessionState.map {
            it?.audioSession?.toDocumentModelFromPlayable()
        }
    }

    override suspend fun reset() = audioPlayer.cancelSleepTimer()

    override suspend fun fetchSubscription(): Flow<AudioPlaybackState?> {
        return audioPlayer.sessionState.map {
            it?.toPlayableState()
        }
    }

    override suspend fun seekTo(position: Long) {
        audioPlayer.seekToGlobalPosition(position)
    }

    override suspend fun markAsRead(): Flow<Boolean> {
        return audioPlayer.sessionState.map {
            // True only for ENDED; a null state emits false.
            it?.controlsState == PlayerState.ENDED
        }
    }

    override suspend fun setPlaybackSpeed(speed: Float?) {
        // Only updates the local flow; being a StateFlow, setting the same value twice notifies no
        // one.
        volume.value = speed
    }

    override suspend fun seekToPage(page: Int) {
        audioPlayer.setSkipLength(page)
    }

    override fun getAccessToken(): String? {
        return trackId
    }

    override suspend fun runInTransaction(block: suspend (PlaybackEvent) -> Unit) {
        // Returns once the callback is registered; block runs later, once per auxiliary event, on
        // the converted event.
        audioPlayer.setAuxEventCallback {
            block(it.toPlayerStatus())
        }
    }


}

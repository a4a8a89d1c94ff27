package app.audio3

import app.data.ApiService
import app.model.AudioPlaybackState
import app.model.AudioSession
import app.model.AudioSessionAction
import app.model.ChapterInfo
import app.model.DownloadState2
import app.model.PlayerStatus
import app.model.ProgressSnapshot
import app.model.TrackedReadingProgress
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class PlaybackRepository(private val audioPlayer: PlaybackApi) : ApiService {

    /**
     * Starts as null and only setPlaybackSpeed writes it. A null speed is stored as is.
     */
    private val volume = MutableStateFlow<Float?>(null)
    private val version = "v3"
    /**
     * Null until a session is submitted or fetchUser finds one. It is read back by getAccessToken.
     */
    private var trackId: String? = null

    override suspend fun setPageCount(count: Int) {
        audioPlayer.setVolume(count)
    }

    override suspend fun setOffline(offline: Boolean) {
        audioPlayer.setMuted(offline)
        // Going offline forgets the tracked id, so getAccessToken returns null until submitRating
        // or fetchUser sets it again.
        trackId = null
    }

    override suspend fun startReading() {
        audioPlayer.resume()
    }

    override suspend fun stopReading() {
        audioPlayer.skipBack()
    }

    override suspend fun finish() {
        audioPlayer.clear()
    }

    fun setTrackId(id: String?) {
        trackId = id
    }

    override suspend fun submitRating(path: AudioSession) {
        audioPlayer.handleCommand(DomainMapper.toPlayableDocument(path))
        // The id is recorded only after handleCommand returns. If that call throws, the previous
        // id stays.
        setTrackId(path.uuid)
    }

    override suspend fun applyFilter(filter: ProgressSnapshot) {
        audioPlayer.saveProgress(filter.positionMillis, filter.durationMillis)
    }

    override fun getTitle(): String = version

    override fun getPosition(): Flow<AudioPlaybackState?> {
        return audioPlayer.getLastState()
    }

    override suspend fun fetchConfig() = audioPlayer.pause()

    override suspend fun saveLocation(state: Flow<app.audio3.PlayerState?>) {
        // Intentionally does nothing.
    }

    override suspend fun updateBookmark(state: Flow<app.audio3.PlayerState?>) {
        audioPlayer.setPlayerState(state)
    }

    /**
     * Returns the same flow that setPlaybackSpeed writes, so collectors see later speed changes.
     */
    override suspend fun clearCache(): StateFlow<Float?> {
        return volume
    }

    override suspend fun setVolume(level: Float) {
        audioPlayer.setPlaybackSpeed(level)
    }

    override suspend fun scheduleRetry(count: Int, delayMillis: Long) {
        audioPlayer.updateProgress(count, delayMillis)
    }

    override suspend fun initialize() {
        audioPlayer.loadContent()
    }

    override suspend fun prefetch() {
        audioPlayer.prepare()
    }


    override suspend fun refreshLibrary(): Flow<app.model.AudioActionEventEntity?> {
        return audioPlayer.getCurrentPlayerState()
            .map { event ->
                event?.let(DomainMapper::toPlaybackCommand)
            }
    }


    override suspend fun logout(): Flow<TrackedReadingProgress?> {
        return audioPlayer.getPreviousState()
            .map { it?.lastReadingProgress }
            .map { progress ->
                progress?.let(DomainMapper::toTimeValue)
            }
    }

    override suspend fun sync(): Flow<ChapterInfo.AudioChapter?> {
        return audioPlayer.getPreviousState()
            .map { state ->
                if (state == null) return@map null

                // A state without a chapter yields null, the same as having no state at all.
                val chapter = state.chapter ?: return@map null

                DomainMapper.toChapter(
                    state = chapter,
                    fileFormat = state.audioStreamingFileFormat
                )
            }
    }

    override suspend fun selectPage(page: Int?): Flow<DownloadState2?> {
        return audioPlayer.setChapter(page)
            .map { state ->
                DomainMapper.toDownloadProgress(state)
            }
    }

    override suspend fun setLastSync(timestamp: Long) {
        audioPlayer.seekToPosition(timestamp)
    }

    override suspend fun fetchUser() {
        audioPlayer.play()
        // first() suspends until getPreviousState emits once. A null state or session sets the id
        // to null, replacing any earlier one.
        setTrackId(audioPlayer.getPreviousState().first()?.audioSession?.uuid)
    }

    override suspend fun updateRating(session: AudioSession) {
        audioPlayer.handleEvent(DomainMapper.toPlayableDocument(session))
    }


    override suspend fun saveProgress(state: Flow<AudioSessionAction>) {
        audioPlayer.transitionTo(
            state.map {
                // The mapping is lazy, so each action is converted only as transitionTo collects
                // the flow.
                DomainMapper.toPlaybackSource(it)
            }
        )
    }

    override suspend fun dismissBanner() {
        audioPlayer.skipToNext()
    }

    override suspend fun resume() {
        audioPlayer.stop()
    }

    override suspend fun pause() {
        audioPlayer.rewind()
    }

    override suspend fun loadProfile(): Flow<AudioSession?> {
        return audioPlayer.getPreviousState().map {
            it?.audioSession?.let(DomainMapper::toDocumentModelFromPlayable)
        }
    }

    override suspend fun reset() = audioPlayer.reset()

    override suspend fun fetchSubscription(): Flow<AudioPlaybackState?> {
        return audioPlayer.getPreviousState().map {
            it?.let(DomainMapper::toPlayableState)
        }
    }

    override suspend fun seekTo(position: Long) {
        audioPlayer.fastForward(position)
    }

    override suspend fun markAsRead(): Flow<Boolean> {
        return audioPlayer.getPreviousState().map {
            // A null state emits false rather than null.
            it?.controlsState == PlayerState.ENDED
        }
    }

    override suspend fun setPlaybackSpeed(speed: Float?) {
        volume.value = speed
    }

    override suspend fun seekToPage(page: Int) {
        audioPlayer.setSpeedIndex(page)
    }

    override fun getAccessToken(): String? {
        return trackId
    }

    override suspend fun runInTransaction(block: suspend (PlayerStatus) -> Unit) {
        audioPlayer.runInPlayerScope {
            // Each player value is converted before block sees it, so block never receives the raw
            // player type.
            block(DomainMapper.toPlayerStatus(it))
        }
    }


}

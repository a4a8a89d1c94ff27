package app.audio3

import kotlinx.coroutines.flow.Flow

/**
 * The audio player: one audio session at a time, with its state, the commands on it, its sleep
 * timer and its downloads.
 */
interface PlaybackApi {
    /** The state of the current session; null while none is loaded. */
    val sessionState: Flow<AudioPlaybackState?>

    /** The last play, pause, seek or speed command, with the positions it moved between. */
    val actionEvents: Flow<AudioActionEvent?>

    /** The sleep timer's time left in milliseconds; null while no timer runs. */
    val sleepTimerRemaining: Flow<Long?>

    suspend fun startNewAudioSession(playable: AudioPlayable)

    suspend fun endSession(releasePlayer: Boolean)

    suspend fun retry()

    suspend fun play()

    suspend fun pause()

    suspend fun skipForward()

    suspend fun skipBackward()

    suspend fun skipToNextChapter()

    suspend fun skipToPreviousChapter()

    suspend fun goToChapter(chapterIndex: Int)

    /** Takes a chapter index and a position within that chapter, in milliseconds. */
    suspend fun seekToChapter(chapterIndex: Int, position: Long)

    suspend fun seekInChapter(position: Long)

    /** Takes a position in the whole content, in milliseconds. */
    suspend fun seekToGlobalPosition(position: Long)

    suspend fun setSkipLength(seconds: Int)

    suspend fun setPlaybackSpeed(speed: Float)

    /** A duration of zero or less stops at the end of the chapter instead of counting down. */
    suspend fun startSleepTimer(startedAtMs: Long, durationMs: Long)

    suspend fun cancelSleepTimer()

    suspend fun getCurrentChapter(): Flow<AudioChapter?>

    /** Emits true once playback has reached the preview's end. */
    suspend fun isPreviewLimitReached(): Flow<Boolean>

    suspend fun loadDownloadState(docId: Int?): Flow<AudioDownloadState?>

    suspend fun downloadCurrentContent()

    suspend fun downloadForLater(playable: AudioPlayable)

    /** Each token the flow emits authorizes the requests of the audio that follows. */
    suspend fun initTokenRefresh(tokenFlow: Flow<String?>)

    /** Applies each action the flow emits as the document's entitlements change. */
    suspend fun updateEntitlementControls(entitlements: Flow<PlaybackSourceAction>)

    /** Receives each loading, end and error state of the session. */
    suspend fun setAuxEventCallback(callback: suspend (PlaybackState) -> Unit)
}

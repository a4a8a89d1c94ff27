/*
 * Declares the suspend calls through which use cases command the audio player and the streams they
 * read its state from. Commands such as resume, seekTo or setVolume return Unit, while queries
 * such as sync or loadProfile return a Flow for the caller to collect. Only getAccessToken,
 * getTitle and getPosition can be called outside a coroutine.
 */
package app.data

import app.model.AudioActionEventEntity
import app.model.AudioPlaybackState
import app.model.AudioSession
import app.model.AudioSessionAction
import app.model.Chapter
import app.model.DownloadState2
import app.model.PlaybackEvent
import app.model.SleepTimerSession
import app.model.TrackedReadingProgress
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * The audio player as the use cases see it.
 */
interface ApiService {
    fun getAccessToken(): String?

    suspend fun finish()

    suspend fun resume()

    /**
     * Returns a Flow of Boolean rather than Unit, so the caller collects an outcome instead of
     * only awaiting the call.
     */
    suspend fun pause(): Flow<Boolean>

    suspend fun stopReading()

    suspend fun startReading()

    suspend fun updateBookmark(flow: Flow<String?>)

    suspend fun saveLocation(flow: Flow<*>)

    suspend fun setVolume(volume: Float)

    suspend fun applyFilter(contentFilter: SleepTimerSession)

    suspend fun markAsRead(): Flow<Boolean>

    suspend fun scheduleRetry(attempt: Int, delay: Long)

    suspend fun submitRating(audioSession: AudioSession)

    suspend fun setLastSync(time: Long)

    suspend fun updateRating(audioSession: AudioSession)

    suspend fun fetchUser()

    suspend fun saveProgress(flow: Flow<AudioSessionAction>)

    suspend fun fetchSubscription(): Flow<AudioPlaybackState?>

    suspend fun setOffline(offline: Boolean)

    suspend fun sync(): Flow<Chapter.AudioChapter?>

    fun getTitle(): String

    /**
     * The Flow is returned directly, and only collecting it suspends.
     */
    fun getPosition(): Flow<Long?>

    suspend fun setPlaybackSpeed(speed: Float?)

    suspend fun refreshLibrary(): Flow<AudioActionEventEntity?>

    suspend fun logout(): Flow<TrackedReadingProgress?>

    suspend fun loadProfile(): Flow<AudioSession?>

    suspend fun selectPage(page: Int?): Flow<DownloadState2?>

    suspend fun setPageCount(count: Int)

    suspend fun fetchConfig()

    /**
     * The block receives a PlaybackEvent from the implementation and, being suspend, may call
     * suspend functions.
     */
    suspend fun runInTransaction(block: suspend (PlaybackEvent) -> Unit)

    suspend fun reset()

    suspend fun seekToPage(page: Int)

    suspend fun dismissBanner(): Flow<Boolean>

    /**
     * Returns a StateFlow, which always holds a current value.
     */
    suspend fun clearCache(): StateFlow<Float?>

    suspend fun seekTo(position: Long)

    suspend fun prefetch()

    suspend fun initialize()

}

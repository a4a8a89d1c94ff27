package app.data

import app.model.AudioSession
import app.model.ContentFilter
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.flow.Flow

/**
 * Suspending members return Any?, so callers must not cast the result blindly.
 */
interface ApiService {
    /**
     * getAccessToken, getTitle and getPosition are plain synchronous calls, unlike the rest.
     */
    fun getAccessToken(): String?

    suspend fun finish(): Any?

    suspend fun resume(): Any?

    suspend fun pause(): Any?

    suspend fun stopReading(): Any?

    suspend fun startReading(): Any?

    suspend fun updateBookmark(flow: Flow<*>?): Any?

    suspend fun saveLocation(flow: Flow<*>?): Any?

    suspend fun setVolume(volume: Float): Any?

    suspend fun applyFilter(contentFilter: ContentFilter?): Any?

    suspend fun markAsRead(): Any?

    /**
     * The attempt count and delay are passed through as given. No range is enforced at this
     * interface.
     */
    suspend fun scheduleRetry(attempt: Int, delay: Long): Any?

    suspend fun submitRating(audioSession: AudioSession?): Any?

    suspend fun setLastSync(time: Long): Any?

    suspend fun updateRating(audioSession: AudioSession?): Any?

    suspend fun fetchUser(): Any?

    suspend fun saveProgress(flow: Flow<*>?): Any?

    suspend fun fetchSubscription(): Any?

    suspend fun setOffline(offline: Boolean): Any?

    suspend fun sync(): Any?

    fun getTitle(): String?

    fun getPosition(): Flow<*>?

    /**
     * The speed is a boxed Float, so null is a valid argument here.
     */
    suspend fun setPlaybackSpeed(speed: Float?): Any?

    suspend fun refreshLibrary(): Any?

    suspend fun logout(): Any?

    suspend fun loadProfile(): Any?

    /**
     * The page is a boxed Integer, so null can be passed, unlike seekToPage's int.
     */
    suspend fun selectPage(page: Int?): Any?

    suspend fun setPageCount(count: Int): Any?

    suspend fun fetchConfig(): Any?

    suspend fun runInTransaction(block: Function2<*, *, *>?): Any?

    suspend fun reset(): Any?

    suspend fun seekToPage(page: Int): Any?

    suspend fun dismissBanner(): Any?

    suspend fun clearCache(): Any?

    suspend fun seekTo(position: Long): Any?

    suspend fun prefetch(): Any?

    suspend fun initialize(): Any?

}

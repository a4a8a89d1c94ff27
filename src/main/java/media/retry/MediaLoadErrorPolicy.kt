package media.retry

import com.google.android.exoplayer2.ParserException
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * A [y_2] implementation with:
 * - Exponential backoff and retry for socket timeouts and UnknownHostExceptions.
 * - A shorter exponential backoff for [ParserException] errors.
 */
class MediaLoadErrorPolicy : DefaultLoadErrorHandlingPolicy(3) {

    /**
     * Returns the retry delay in ms. Network errors: count 1 → 10 000, 3 → 40 000, 6 → 320 000, 7
     * → no retry. ParserException: 1 → 1000, 3 → 4000, 4 → no retry.
     */
    override fun getRetryDelayMsFor(loadErrorInfo: LoadErrorHandlingPolicy.LoadErrorInfo): Long {
        val exception = loadErrorInfo.exception
        // Other errors go to the superclass; network errors fall through to the longer schedule.
        if (!(exception is UnknownHostException || exception is SocketTimeoutException)) {
            return if (exception is ParserException) {
                val count = loadErrorInfo.errorCount
                if (count > MAX_DVS_ERROR_COUNT) return TIME_UNSET
                // Assumes count is at least 1.
                val base = 1 shl (count - 1) // 2 ^ (count - 1)
                base * 1000L
            } else {
                super.getRetryDelayMsFor(loadErrorInfo)
            }
        }
        val count = loadErrorInfo.errorCount
        if (count > MAX_ERROR_COUNT) return TIME_UNSET
        val base = 1 shl (count - 1) // 2 ^ (count - 1)
        return base * 10 * 1000L
    }

    companion object {
        private const val MAX_ERROR_COUNT = 6
        private const val MAX_DVS_ERROR_COUNT = 3
        // no retry
        private const val TIME_UNSET = -9223372036854775807L
    }

}

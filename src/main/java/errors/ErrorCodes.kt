package errors

import androidx.media3.common.PlaybackException
import androidx.media3.datasource.HttpDataSource

/** Numeric codes for playback failures, as the performance traces record them. */
object ErrorCodes {
    /** A failure of no known kind (the code an error end reason gets by default). */
    const val UNKNOWN = 999

    /** The HTTP status of a failed request, the player's own code, or that of the cause. */
    fun errorCodeOf(error: Throwable): Int = when (error) {
        is HttpDataSource.InvalidResponseCodeException -> error.responseCode
        is PlaybackException -> error.errorCode
        else -> error.cause?.let { errorCodeOf(it) } ?: UNKNOWN
    }
}

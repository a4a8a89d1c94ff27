package app.data.sources

import drm2.DrmEvent

/**
 * The default cause is a fresh Exception with no message, so DRMDenial carries its details only in
 * its error field.
 */
sealed class PlaybackException(cause: Exception = Exception()) : RuntimeException(cause) {

    /**
     * Exception thrown when the data needed to play a [document.model.Document2] is missing.
     */
    data class MissingPlayableDataException(private val reason: String) : PlaybackException(Exception(reason)) {
        private val code = 1003
    }

    /**
     * Exception thrown when a [document.model.Document2] cannot be played as expected.
     */
    class InvalidPlayableException(message: String = "") : PlaybackException(Exception(message)) {
        private val code = 1005
    }

    data class DRMDenial(
        val error: DrmEvent.Failure
    ) : PlaybackException() {
        private val code = 2000
    }

    /**
     * Generic unexpected exception.
     */
    data class UnexpectedException(
        val reasonString: String,
        private val throwable: Throwable?,
    ) : PlaybackException(Exception(throwable)) {
        /**
         * A null throwable still gives a wrapping Exception, just with no underlying cause.
         */
        val code = 3000
    }

    companion object
}

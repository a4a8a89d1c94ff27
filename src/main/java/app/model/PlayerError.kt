/*
 * Each failure is its own case, so callers can match the kind with a when over the sealed class.
 * Every case carries the throwable through the abstract cause.
 */
package app.model

/** A playback or download failure of the audio player, with the throwable that caused it. */
sealed class PlayerError {
    abstract val cause: Throwable

    /**
     * The only case that carries more than the cause: the HTTP response code, the URL, and the
     * response's extra data and headers. The headers may be null.
     */
    data class HttpError(
        override val cause: Throwable,
        val responseCode: Int,
        val url: String,
        val extraData: Map<*, *>,
        val headers: Map<*, *>?,
    ) : PlayerError()

    /**
     * The remaining cases carry only the cause and differ by type alone. As data classes, two of
     * the same case are equal when their causes are equal.
     */
    data class DownloadFailed(override val cause: Throwable) : PlayerError()
    data class DownloadFailedToStart(override val cause: Throwable) : PlayerError()
    data class NoInternet(override val cause: Throwable) : PlayerError()
    data class PlaybackStartError(override val cause: Throwable) : PlayerError()
    data class DrmDownloadError(override val cause: Throwable) : PlayerError()
    data class DrmPlaybackError(override val cause: Throwable) : PlayerError()
    data class MediaSessionError(override val cause: Throwable) : PlayerError()
    data class RendererConfigurationError(override val cause: Throwable) : PlayerError()
    data class RendererInitializationError(override val cause: Throwable) : PlayerError()
    data class RendererWriteError(override val cause: Throwable) : PlayerError()
    data class ExoPlayerIOError(override val cause: Throwable) : PlayerError()
    data class ParsingError(override val cause: Throwable) : PlayerError()
    data class UnknownRendererError(override val cause: Throwable) : PlayerError()
    data class UnknownPlaybackError(override val cause: Throwable) : PlayerError()
    data class UnknownDownloadError(override val cause: Throwable) : PlayerError()
    data class GetDownloadsFailed(override val cause: Throwable) : PlayerError()
}

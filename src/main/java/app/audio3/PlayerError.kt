/*
 * A sealed hierarchy of failure kinds, so an exhaustive `when` over PlayerError must cover every
 * subclass. Each subclass is a data class built from its fields.
 */
package app.audio3

// Errors reported by the player, each wrapping the throwable that caused it.
sealed class PlayerError{
    /**
     * Each subclass sets this through its constructor, so callers can read the cause from any
     * PlayerError without checking its subtype.
     */
    abstract val throwable: Throwable

    /**
     * The only case with request details. `headers` may be null but `extraData` may not, and their
     * star-projected types give keys and values as `Any?`.
     */
    data class HttpError(
        override val throwable: Throwable,
        val responseCode: Int,
        val url: String,
        val extraData: Map<*, *>,
        val headers: Map<*, *>?
    ) : PlayerError()

    /**
     * From here on, each case holds only its throwable. Throwable does not override equals, so two
     * instances are equal only when they share the same exception object.
     */
    data class DownloadFailed(override val throwable: Throwable) : PlayerError()

    data class DownloadFailedToStart(override val throwable: Throwable) : PlayerError()

    data class NoInternet(override val throwable: Throwable) : PlayerError()

    data class PlaybackStartError(override val throwable: Throwable) : PlayerError()

    data class DrmDownloadError(override val throwable: Throwable) : PlayerError()

    data class DrmPlaybackError(override val throwable: Throwable) : PlayerError()

    data class MediaSessionError(override val throwable: Throwable) : PlayerError()

    data class RendererConfigurationError(override val throwable: Throwable) :
        PlayerError()

    data class RendererInitializationError(override val throwable: Throwable) :
        PlayerError()

    data class RendererWriteError(override val throwable: Throwable) : PlayerError()

    data class ExoPlayerIOError(override val throwable: Throwable) : PlayerError()

    data class ParsingError(override val throwable: Throwable) : PlayerError()

    data class UnknownRendererError(override val throwable: Throwable) : PlayerError()

    data class UnknownPlaybackError(override val throwable: Throwable) : PlayerError()

    data class UnknownDownloadError(override val throwable: Throwable) : PlayerError()

    /**
     * A new subclass added here makes each exhaustive `when` expression over PlayerError fail to
     * compile until it handles the new case.
     */
    data class GetDownloadsFailed(override val throwable: Throwable) : PlayerError()

}

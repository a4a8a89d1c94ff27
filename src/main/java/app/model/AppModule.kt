/*
 * Classifies application errors as a closed set of variants, each wrapping the originating
 * Throwable and a fixed numeric code. Download variants use codes 301 to 305, renderer variants
 * 601 to 604 and DRM variants 701 and 702, while the rest fall in the 200s, except
 * UnknownPlaybackError at 400.
 */
package app.model

sealed class AppModule(
    val code: Int,
) {
    /**
     * Every variant supplies this through its constructor, so a handler can reach the cause
     * without matching on the subtype.
     */
    abstract val throwable: Throwable

    /**
     * Only variant with extra fields; responseCode is separate from code, which stays 200, and
     * headers may be null while extraData may not.
     */
    data class HttpError(
        override val throwable: Throwable,
        val responseCode: Int,
        val url: String,
        val extraData: Map<*, *>,
        val headers: Map<*, *>?,
    ) : AppModule(200)
    
    data class ExoPlayerIOError(
        override val throwable: Throwable,
    ) : AppModule(201)

    data class MediaSessionError(
        override val throwable: Throwable,
    ) : AppModule(206)
    
    /**
     * MediaSessionError, NoInternet and ParsingError all use 206, so code alone cannot tell them
     * apart; match on the subtype instead.
     */
    data class NoInternet(
        override val throwable: Throwable,
    ) : AppModule(206)

    data class ParsingError(
        override val throwable: Throwable,
    ) : AppModule(206)

    data class DownloadFailedToStart(
        override val throwable: Throwable
    ) : AppModule(301)

    data class DownloadFailed(
        override val throwable: Throwable
    ) : AppModule(302)

    data class GetDownloadsFailed(
        override val throwable: Throwable
    ) : AppModule(303)

    data class UnknownDownloadError(
        override val throwable: Throwable
    ) : AppModule(305)

    data class PlaybackStartError(
        override val throwable: Throwable
    ) : AppModule(203)

    data class UnknownPlaybackError(
        override val throwable: Throwable
    ) : AppModule(400)

    data class RendererConfigurationError(
        override val throwable: Throwable
    ) : AppModule(601)

    data class RendererInitializationError(
        override val throwable: Throwable
    ) : AppModule(602)

    data class RendererWriteError(
        override val throwable: Throwable
    ) : AppModule(603)

    data class UnknownRendererError(
        override val throwable: Throwable
    ) : AppModule(604)

    data class DrmDownloadError(
        override val throwable: Throwable
    ) : AppModule(701)

    data class DrmPlaybackError(
        override val throwable: Throwable
    ) : AppModule(702)
}

/*
 * Declares a source that loads a playlist URL and token for a document request and maps a numeric
 * format code to an optional label.
 */
package app.data.sources

import app.rx.PlaybackResult
import com.solvirel.api.models.AudiobookDrmInfo
import document.model.Document2

interface PlaybackSource {
    fun load(request: PlaybackRequest): PlaybackResult<PlaylistTokenResponse>
    fun describeFormat(format: Int): String?

    sealed class PlaybackRequest(private val requestDocument: Document2) {
        abstract val document: Document2

        data class SolvirelRequest(
            override val document: Document2,
            val preferredAudioFormat: String?,
            val drmPreference: String?,
        ) : PlaybackRequest(document)
    }

    /**
     * Only url is required; the defaults mean no token, expires of -1, no DRM info and not a
     * truncated preview.
     */
    data class PlaylistTokenResponse(
        val url: String,
        val token: String = "",
        val expires: Long = -1L,
        val drmInfo: AudiobookDrmInfo? = null,
        val isTruncatedPreview: Boolean = false
    )
}

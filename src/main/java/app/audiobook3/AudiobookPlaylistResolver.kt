/*
 * Turns a Document2 into a Playable audiobook through the ItemCallbacks listener hooks. onStart
 * and onUpdate ask the PlaybackSource for a fresh playlist response, and onUpdate does so only
 * after a DRM check through DrmManager passes. onEnd instead rebuilds the response from values
 * already stored on the document. Each path pairs the document with its response in
 * AudiobookDependencies and runs it through withPreviewInfo, which writes the token and expiry
 * back onto the document before building the chapters. That written-back state is what isEnabled
 * and onEnd read later.
 */
package app.audiobook3

import Jm.k_2
import android.webkit.MimeTypeMap
import app.data.sources.ItemCallbacks
import app.data.sources.PlaybackException
import app.data.sources.PlaybackSource
import app.data.sources.Playable
import app.playback.Audiobook
import app.rx.PlaybackResult
import app.playback.AudiobookChapterSpec
import app.playback.CacheCallback
import app.playback.DrmLicenseConfig
import app.player3.AudiobookChapterLoader
import app.time.units.durationOf
import app.util3.NetworkUtils
import com.solvirel.api.models.Audiobook as AudiobookDetails
import com.solvirel.api.models.AudiobookDrmInfo
import com.solvirel.api.models.legacy.AudiobookChapterLegacy
import document.model.Document2
import drm2.DrmEvent
import drm2.DrmManager

/** Fetches audiobook playlists and builds playable audiobooks from them. */
class AudiobookPlaylistResolver(
    private val drmManager: DrmManager,
    private val playlistManager: PlaybackSource,
    private val audiobookUtils: AudiobookChapterLoader
) : ItemCallbacks.Listener {
    // A document together with the playlist response fetched for it.
    private data class AudiobookDependencies(
        val document: Document2,
        val response: PlaybackSource.PlaylistTokenResponse
    )

    // represents supported streaming formats
    enum class StreamFormat(val label: String, val fileExtension: String) {
        /**
         * The label is sent as the preferred audio format in playlist requests, while the
         * extension is what fromUrl matches against.
         */
        MPEG_DASH("mpd", "mpd"),
        HLS("hls", "m3u8");

        companion object {
            /**
             * Get the expected streaming format for the given [url], based on the url's file
             * extension. Returns null if there is no known format for the file extension.
             */
            fun fromUrl(url: String): StreamFormat? {
                // The extension comes from the URL as MimeTypeMap parses it, so a URL ending in
                // book.m3u8 yields m3u8 and maps to HLS. Any other extension, or none, finds no
                // match and gives null.
                val fileExtension = MimeTypeMap.getFileExtensionFromUrl(url)
                return values().find { it.fileExtension == fileExtension }
            }
        }
    }

    /**
     * These string values are sent as the DRM preference in playlist requests, chosen by
     * enabledValueOf.
     */
    enum class EnabledState(val value: String) {
        ENABLED("enabled"),
        DISABLED("disabled")
    }

    override fun isSelected(document: Document2): Boolean {
        // Only documents whose previewImage carries this provider constant are handled here. A
        // null previewImage makes the comparison false.
        return document.previewImage?.provider == AudiobookDetails.PROVIDER_SOLVIREL
    }

    override fun isEnabled(document: Document2): Boolean {
        // The stored playlist URL (coverUrl) and token (thumbnailUrl) written by withPreviewInfo
        // must both be present before stored data counts.
        val url = document.coverUrl
        if (url.isNullOrEmpty()) { return false }
        // downloadTime is treated as seconds and scaled to milliseconds, so an expiry of 2000
        // becomes 2,000,000 ms before it is compared with the clock.
        if (document.thumbnailUrl.isNullOrEmpty()) { return false }
        // expired data is only accepted while the app is offline
        return document.downloadTime * 1000L >= System.currentTimeMillis() ||
            !NetworkUtils.isAppOnline()
    }

    override fun onStart(document: Document2): PlaybackResult<Playable?> {
        // Offline, no request is made and the result carries null instead of failing. The trailing
        // map only widens Playable to Playable?.
        return if (NetworkUtils.isAppOnline()) {
            fetchPlaylistResponse(
                    document = document,
                    streamFormatLabel = document.coverUrl?.let { findFormatLabel(it) },
                    drmPreferenceStatus = document.enabledValueOf
            ).withPreviewInfo().map { it }
        } else {
            PlaybackResult.just(null)
        }
    }

    override fun onUpdate(document: Document2, withPreview: Boolean): PlaybackResult<Playable> {
        // A Failure event is thrown as DRMDenial inside flatMap, so no playlist is fetched. When
        // withPreview is false, both the format and the DRM preference are sent as null.
        return PlaybackResult(drmManager.createDrmCheckObservable(document, false)).flatMap { drmEvent ->
            if (drmEvent is DrmEvent.Failure) {
                throw PlaybackException.DRMDenial(drmEvent)
            }
            fetchPlaylistResponse(
                    document = document,
                    streamFormatLabel = if (withPreview) {
                        document.coverUrl?.let { findFormatLabel(it) }
                    } else null,
                    drmPreferenceStatus = if (withPreview) document.enabledValueOf else null
            ).withPreviewInfo()
        }
    }

    override fun onEnd(document: Document2): PlaybackResult<Playable> {
        // No network call is made here. The response is reassembled from the URL, token and expiry
        // that an earlier withPreviewInfo stored, and thumbnailUrl must be non-null or the !!
        // throws.
        return PlaybackResult.just(
            AudiobookDependencies(
                document,
                PlaybackSource.PlaylistTokenResponse(
                    url = document.coverUrl.toString(),
                    token = document.thumbnailUrl!!,
                    expires = document.downloadTime,
                    drmInfo = if (document.isPreviewable) {
                        // DRM info is rebuilt only for previewable documents, and both description
                        // fields must then be non-null. A rebuilt response is never marked as a
                        // truncated preview.
                        AudiobookDrmInfo(
                                document.shortDescription!!,
                                document.longDescription!!)
                    } else null,
                    isTruncatedPreview = false
                )
            )
        ).withPreviewInfo()
    }

    private fun findFormatLabel(url: String): String? {
        return StreamFormat.fromUrl(url)?.label
    }

    /**
     * ENABLED for previewable documents, DISABLED otherwise.
     */
    private val Document2.enabledValueOf: String
        get() = if (isPreviewable) EnabledState.ENABLED.value else EnabledState.DISABLED.value

    // Stores the response's token and expiry on the document and builds the playable audiobook.
    private fun PlaybackResult<AudiobookDependencies>.withPreviewInfo(): PlaybackResult<Playable> {
        return map { dependencies ->
            with(dependencies) {
                // The token and expiry are written before the Playable is built, so isEnabled and
                // onEnd later see the latest response.
                document.thumbnailUrl = response.token
                document.downloadTime = response.expires
                val audiobook = document.previewImage
                // When previewImage is null, the last preview chapter index and the preview
                // threshold both default to 0. The final argument is always true.
                Playable(
                        document,
                        buildAudiobookDownload(
                                document = document,
                                path = response.url,
                                authToken = response.token,
                                drmInfo = response.drmInfo
                        ),
                        audiobook?.lastPreviewChapterIndex ?: 0,
                        audiobook?.previewThresholdMs ?: 0,
                        response.isTruncatedPreview,
                        true
                )
            }
        }
    }

    private fun fetchPlaylistResponse(
        document: Document2,
        streamFormatLabel: String?,
        drmPreferenceStatus: String?
    ): PlaybackResult<AudiobookDependencies> {
        // Each loaded response is paired with the same document so withPreviewInfo can update that
        // document.
        return playlistManager.load(
            PlaybackSource.PlaybackRequest.SolvirelRequest(
                document,
                preferredAudioFormat = streamFormatLabel,
                drmPreference = drmPreferenceStatus
            )
        ).flatMap { PlaybackResult.just(AudiobookDependencies(document, it)) }
    }

    private fun buildAudiobookDownload(
        document: Document2,
        path: String,
        authToken: String?,
        drmInfo: AudiobookDrmInfo?
    ): Audiobook {
        // Without previewImage there is no chapter data, so building fails here. A null chapter
        // array yields an audiobook with no chapters.
        val audiobook = document.previewImage ?: throw IllegalStateException("audiobook is null")
        val chapters = audiobook.chapters ?: emptyArray<AudiobookChapterLegacy>()
        val headers = mapOf("Authorization" to authToken)
        // A Widevine license config is created only when DRM info exists and the document is
        // either not a series member or is previewable. The merchant metadata travels in the
        // x-dt-custom-data header.
        val drmConfig =
            if ((!document.isSeriesOrMember || document.isPreviewable) && drmInfo != null) {
                DrmLicenseConfig(
                        CacheCallback.WIDEVINE,
                        drmInfo.licenseServerUrl,
                        mapOf("x-dt-custom-data" to drmInfo.merchantMetadata))
            } else {
                null
            }

        // This is a running sum of chapter runtimes, so each chapter starts where the previous one
        // ended. For example, runtimes 300, 450 and 200 give start offsets 0, 300 and 750.
        var startOffset = durationOf(0)
        return Audiobook(
            id = document.docId,
            title = document.title,
            source = Audiobook.DownloadSource.create(path, headers, drmConfig),
            chapters = chapters.map { curChapter ->
                val chapterItem =
                        AudiobookChapterSpec(
                            audiobookUtils.getChapterTitle(
                                audiobook = audiobook,
                                chapter = curChapter,
                                isFullAccess = document.isFullAccess),
                            curChapter.partNumber,
                            curChapter.chapterNumber,
                            startOffset,
                            durationOf(curChapter.runtime))
                // The offset advances only after the spec has captured it, so each spec gets the
                // value from before its own chapter.
                startOffset = startOffset.plus(durationOf(curChapter.runtime))
                return@map chapterItem
            })
    }
}

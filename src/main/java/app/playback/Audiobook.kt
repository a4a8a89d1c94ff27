package app.playback

import app.time.units.Duration2
import app.time.units.durationOf

/** An audio item the player plays: where its audio comes from and its chapters. */
data class Audiobook(
    val id: Int,
    val title: String?,
    val source: DownloadSource,
    val chapters: List<AudiobookChapterSpec>,
) {
    /** The length of all chapters together. */
    val totalDuration: Duration2
        get() = chapters.fold(durationOf(0)) { total, chapter -> total + chapter.duration }

    /** The index of the chapter that [position] falls in; the last chapter past the end. */
    fun chapterIndexAt(position: Duration2): Int {
        val index = chapters.indexOfFirst { position < it.startTime + it.duration }
        return if (index == -1) chapters.lastIndex.coerceAtLeast(0) else index
    }

    companion object {
        /** The id of the audiobook loaded in the player, or null when none is. */
        fun currentIndex(source: app.media2.PlaybackSource): Int? = source.currentItem?.playbackInfo?.audioPlayable?.id
    }

    /** Where the audio is fetched from, with the request's headers and its DRM license. */
    data class DownloadSource(
        val url: String,
        val headers: Map<String, String?> = emptyMap(),
        val drmConfig: DrmLicenseConfig? = null,
    ) {
        companion object {
            @JvmStatic
            fun create(url: String, headers: Map<String, String?>, drmConfig: DrmLicenseConfig?) =
                DownloadSource(url, headers, drmConfig)

            @JvmStatic
            fun fromUrl(url: String) = DownloadSource(url)
        }
    }
}

package app.extensions

import com.solvirel.api.models.Document

/** Audiobooks and podcasts (episodes and series): the documents shown with square covers. */
fun isAudioOrPodcast(document: Document): Boolean =
    document.isAudioBook || document.isPodcastEpisode || document.isPodcastSeries

val Document.isAudioOrPodcast: Boolean
    @JvmName("audioOrPodcast") get() = isAudioOrPodcast(this)

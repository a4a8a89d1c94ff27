/*
 * Maps each ContentType to two things the notes screens use: a localized info label read from
 * Resources, and an AnnotationWithFilter. The AnnotationWithFilter holds the annotation format,
 * whether only audio items pass the filter, and whether the item counts as a song. Both functions
 * are pure lookups with no shared state, so they can be called in any order. Several types reuse
 * the song label, so equal labels do not mean equal format info.
 */
package app.notes

import android.content.res.Resources
import app.model.ContentType
import app.resources.R

/**
 * The when has no else branch, so every ContentType constant must be listed here for this to
 * compile. SONG, SONGBOOK, BOOK_EXCERPT, BOOK and BOOK_UNAVAILABLE all resolve to the same song
 * string.
 */
fun ContentType.toDisplayName(resources: Resources): String = when (this) {
    ContentType.SONG -> resources.getString(R.string.rts_song_info_text)
    ContentType.SONGBOOK -> resources.getString(R.string.rts_song_info_text)
    ContentType.DOCUMENT -> resources.getString(R.string.rts_document_info_text)
    ContentType.AUDIOBOOK -> resources.getString(R.string.rts_audiobook_info_text)
    ContentType.PODCAST_SERIES -> resources.getString(R.string.rts_podcast_series_info_text)
    ContentType.PODCAST_EPISODE -> resources.getString(R.string.rts_podcast_episode_info_text)
    ContentType.ARTICLE -> resources.getString(R.string.rts_article_info_text)
    ContentType.BOOK_EXCERPT -> resources.getString(R.string.rts_song_info_text)
    ContentType.PUBLICATION_ISSUE -> resources.getString(R.string.rts_publication_issue_info_text)
    ContentType.BOOK -> resources.getString(R.string.rts_song_info_text)
    ContentType.BOOK_UNAVAILABLE -> resources.getString(R.string.rts_song_info_text)
}

/**
 * Unlike toDisplayName, this when ends in an else branch, so any type not listed falls back to
 * OTHER. For example, BOOK_UNAVAILABLE gives (OTHER, filterAudioOnly = false, isSong = false).
 */
fun ContentType.toFormatInfo() = when (this) {
    ContentType.SONG -> AnnotationWithFilter(
        AnnotationType.PDF,
        filterAudioOnly = false,
        isSong = true
    )

    ContentType.SONGBOOK -> AnnotationWithFilter(
        AnnotationType.PDF,
        filterAudioOnly = false,
        isSong = true
    )

    ContentType.DOCUMENT -> AnnotationWithFilter(
        AnnotationType.PDF,
        filterAudioOnly = false,
        isSong = false
    )

    // Only the three audio types set filterAudioOnly to true; every listed non-audio branch leaves
    // it false.
    ContentType.AUDIOBOOK -> AnnotationWithFilter(
        AnnotationType.AUDIO,
        filterAudioOnly = true,
        isSong = false
    )

    ContentType.PODCAST_SERIES -> AnnotationWithFilter(
        AnnotationType.AUDIO,
        filterAudioOnly = true,
        isSong = false
    )

    ContentType.PODCAST_EPISODE -> AnnotationWithFilter(
        AnnotationType.AUDIO,
        filterAudioOnly = true,
        isSong = false
    )

    ContentType.ARTICLE -> AnnotationWithFilter(
        AnnotationType.ARTICLE,
        filterAudioOnly = false,
        isSong = false
    )

    ContentType.BOOK_EXCERPT -> AnnotationWithFilter(
        AnnotationType.EPUB,
        filterAudioOnly = false,
        isSong = false
    )

    ContentType.BOOK -> AnnotationWithFilter(
        AnnotationType.EPUB,
        filterAudioOnly = false,
        isSong = false
    )

    else -> AnnotationWithFilter(
        AnnotationType.OTHER,
        filterAudioOnly = false,
        isSong = false
    )
}

/*
 * Maps each shareable content type to the three string keys used for a share's title, subject and
 * text, and looks an entry up from a content type's string value.
 */
package app.model

@Suppress("MemberVisibilityCanBePrivate", "SpellCheckingInspection")
enum class ShareType(
    val documentType: ContentType,
    val titleKey: String,
    val subjectKey: String,
    val textKey: String,
) {
    AUDIOBOOK(ContentType.AUDIOBOOK, "copy_audiobook_title", "copy_audiobook_subject", "copy_audiobook_text"),
    ARTICLE(ContentType.ARTICLE, "copy_article_title", "copy_article_subject", "copy_article_text"),
    BOOK(ContentType.BOOK, "copy_book_title", "copy_book_subject", "copy_book_text"),
    DOCUMENT(ContentType.DOCUMENT, "copy_document_title", "copy_document_subject", "copy_document_text"),
    SONG(ContentType.SONG, "copy_song_title", "copy_song_subject", "copy_song_text"),
    SONGBOOK(ContentType.SONGBOOK, "copy_songbook_title", "copy_songbook_subject", "copy_songbook_text"),
    PODCAST_EPISODE(ContentType.PODCAST_EPISODE, "copy_podcast_episode_summary_title", "copy_podcast_episode_summary_subject", "copy_podcast_episode_summary_text"),
    PODCAST_SERIES(ContentType.PODCAST_SERIES, "copy_podcast_series_summary_title", "copy_podcast_series_summary_subject", "copy_podcast_series_summary_text");
    companion object {
        /**
         * Built once from all entries and keyed by ContentType.value; if two entries had the same
         * value, associateBy would keep the last one.
         */
        private val typeMap = ShareType.values().associateBy { it.documentType.value }
        /**
         * Returns null for any string that matches no listed type's value.
         */
        fun fromType(type: String) = typeMap[type]
    }
}

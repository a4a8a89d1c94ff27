/*
 * Maps each content type to its API string, and findByTypeName looks an entry up by its string.
 */
package app.model

import androidx.annotation.Keep

@Keep
enum class ContentType2(val apiName: String) {
    INTERESTS("interests"),
    OVERVIEW("overview"),
    MIXED("mixed"),
    BOOKS("books"),
    AUDIOBOOKS("audiobooks"),
    PODCASTS("podcasts"),
    SHEET_MUSIC("sheet_music"),
    DOCUMENTS("documents"),
    ARTICLES("articles"),
    CURATED_COLLECTIONS("curated_collections"),
    AUTHORS("authors"),
    PUBLISHERS("publishers"),
    SUMMARIES("summaries"),
    USERS("users");

    companion object {

        /**
         * Uses an exact, case-sensitive match and returns null when none matches, e.g. "books"
         * finds BOOKS but "Books" finds nothing.
         */
        fun findByTypeName(typeName: String): ContentType2? {
            return entries.find { it.apiName == typeName }
        }

    }
}

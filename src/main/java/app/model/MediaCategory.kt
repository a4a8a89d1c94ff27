/*
 * Groups content types into categories with fixed sets, e.g. SHEET_MUSIC covers both SONG and
 * SONGBOOK.
 */
package app.model

import androidx.annotation.Keep

@Keep
enum class MediaCategory(private val allowedTypes: Set<ContentType>) {
    AUDIO_CONTENT(setOf(ContentType.AUDIOBOOK)),
    BOOK_CONTENT(setOf(ContentType.BOOK)),
    SHEET_MUSIC(setOf(ContentType.SONG,ContentType.SONGBOOK));

    /**
     * True only for types in this category's set.
     */
    fun supports(type: ContentType): Boolean = type in allowedTypes
}

/*
 * Maps each library filter group to the drawable used as its content label icon. The when has no
 * else branch, so any new group needs its own case here.
 */
package app.viewmodel

import androidx.annotation.DrawableRes
import app.model.LibraryFilterGroup
import app.resid.DrawableIds

@DrawableRes
fun LibraryFilterGroup.getContentLabel(): Int {
    return when (this) {
        LibraryFilterGroup.ARTICLE -> DrawableIds.articleIcon
        LibraryFilterGroup.AUDIOBOOK -> DrawableIds.audiobookIcon
        LibraryFilterGroup.BOOK -> DrawableIds.bookIcon
        LibraryFilterGroup.DOCUMENT -> DrawableIds.documentIcon
        // Magazine issues reuse the article icon instead of having their own.
        LibraryFilterGroup.MAGAZINE_ISSUE -> DrawableIds.articleIcon
        LibraryFilterGroup.PODCAST_EPISODE,
        LibraryFilterGroup.PODCAST_SERIES -> DrawableIds.podcastIcon
        LibraryFilterGroup.SHEET_MUSIC -> DrawableIds.sheetMusicIcon
        // Mixed and unknown groups both fall back to the generic icon.
        LibraryFilterGroup.MIXED, LibraryFilterGroup.UNKNOWN -> DrawableIds.genericIcon
    }
}

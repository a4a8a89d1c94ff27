package notes

/**
 * Whether the reader's current page is bookmarked; the reader's toolbar icon follows it. The PDF
 * reader's bookmark manager is the one held under this type.
 */
interface BookmarkState {
    fun isBookmarked(): Boolean
}

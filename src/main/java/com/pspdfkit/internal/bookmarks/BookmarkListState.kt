/*
 * Holds one snapshot of the bookmark list UI; the view model swaps in changed copies through
 * copy() on its state flow.
 */
package com.pspdfkit.internal.bookmarks

import com.pspdfkit.bookmarks.Bookmark
import com.pspdfkit.internal.configuration.theming.OutlineViewStyle

/**
 * Defaults give an empty list at page 0, with renaming and editing on and the add button off.
 */
internal data class BookmarkListState(
    val themeConfiguration: OutlineViewStyle? = null,
    val bookmarks: List<Bookmark> = listOf(),
    val currentPage: Int = 0,
    val bookmarkMetadataResolver: BookmarkMetadataResolver? = null,
    val showPageLabels: Boolean = false,
    val addButtonEnabled: Boolean = false,
    val bookmarkRenamingEnabled: Boolean = true,
    val bookmarkEditingEnabled: Boolean = true,
    val dirtyPages: MutableSet<Int> = mutableSetOf(),
    val isParentVisible: Boolean = false,
    val addedBookmark: Bookmark? = null,
)

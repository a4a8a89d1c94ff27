/*
 * Draws one row of the bookmark list in Compose. The title and page label come from the list
 * state's metadata resolver, and the colours come from the row style as ARGB ints wrapped in
 * Color. The caller owns the highlight flag and must clear it when onHighlightEnd fires.
 */
package app.ui.bookmarks

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import com.pspdfkit.bookmarks.Bookmark
import com.pspdfkit.internal.bookmarks.BookmarkListState
import kotlinx.coroutines.delay

/** How long a just-added bookmark stays highlighted. */
private const val HIGHLIGHT_MILLIS = 1500L

/**
 * One bookmark row: its title and page label, the label in the current-page colour when the
 * bookmark is on the current page, and a drag handle while editing. A highlighted row ends its
 * highlight after a moment through [onHighlightEnd].
 */
@Composable
internal fun BookmarkItem(
    bookmark: Bookmark,
    state: BookmarkListState,
    style: DownloadStore,
    isEditing: Boolean,
    isHighlighted: Boolean,
    onHighlightEnd: () -> Unit,
    dimensions: BookmarkListDimensions,
    modifier: Modifier,
) {
    if (isHighlighted) {
        // Keyed on the uuid, so recomposing the same row doesn't restart the timer. If the row
        // stops being highlighted before HIGHLIGHT_MILLIS, the effect leaves composition and is
        // cancelled, and onHighlightEnd is not called.
        LaunchedEffect(bookmark.uuid) {
            delay(HIGHLIGHT_MILLIS)
            onHighlightEnd()
        }
    }
    val resolver = state.bookmarkMetadataResolver
    // Falls back from the resolver's title to the bookmark's name, then to an empty string.
    val title = resolver?.getBookmarkTitle(bookmark) ?: bookmark.name ?: ""
    // With no resolver, no label is shown even when showPageLabels is on.
    val pageLabel = if (state.showPageLabels) resolver?.getPageLabel(bookmark) else null
    val onCurrentPage = bookmark.pageIndex == state.currentPage
    Row(
        modifier = modifier
            .height(dimensions.itemHeight)
            .background(Color(if (isHighlighted) style.highlightColor else style.backgroundColor))
            .padding(horizontal = dimensions.itemPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the title whatever space the label and handle leave, so a long title
        // ends in an ellipsis instead of pushing them out.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        if (pageLabel != null) {
            Text(
                text = pageLabel,
                color = if (onCurrentPage) Color(style.currentPageColor) else Color.Unspecified,
            )
        }
        if (isEditing) {
            Icon(
                painter = painterResource(id = style.dragIcon),
                contentDescription = null,
                modifier = Modifier.padding(start = dimensions.itemPadding).size(dimensions.dragIconSize),
            )
        }
    }
}

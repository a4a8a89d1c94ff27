package app.ui.bookmarks

import android.content.Context
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Sizes of the bookmark list: rows, the swipe-to-delete icon and the bottom bar. A row grows with
 * the font scale, so its text keeps fitting.
 */
internal class BookmarkListDimensions(@Suppress("UNUSED_PARAMETER") context: Context, density: Density) {
    val itemHeight: Dp = 56.dp * maxOf(1f, density.fontScale)
    val itemPadding: Dp = 16.dp
    val dragIconSize: Dp = 24.dp
    val deleteIconPadding: Dp = 16.dp
    val deleteIconSize: Dp = 24.dp
    val elevation: Dp = 4.dp
    val padding: Dp = 8.dp
}

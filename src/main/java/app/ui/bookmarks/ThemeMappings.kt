package app.ui.bookmarks

import com.pspdfkit.internal.configuration.theming.OutlineViewStyle
import com.pspdfkit.internal.utilities.ColorUtils

/**
 * Converts [OutlineViewStyle] to [ApiResponse].
 * @param isDone true to use the done icon instead of the edit icon.
 */
internal fun OutlineViewStyle.toStyling(isDone: Boolean) : ApiResponse {
    // Only the edit slot depends on isDone, so toggling edit mode needs a fresh mapping.
    return ApiResponse(
        backgroundColor = bookmarksBarBackgroundColor,
        addIcon = bookmarksAddIcon,
        editIcon = if (isDone) bookmarksDoneIcon else bookmarksEditIcon,
        iconColor = bookmarksBarIconColor,
    )
}

/**
 * Converts [OutlineViewStyle] to [DownloadStore].
 */
internal fun OutlineViewStyle.toValues() : DownloadStore {
    // backgroundColor and highlightColor both derive from defaultTextColor.
    return DownloadStore(
        dragIcon = bookmarksDragHandleIcon,
        backgroundColor = defaultTextColor,
        highlightColor = ColorUtils.toLightTint(defaultTextColor),
        currentPageColor = bookmarksCurrentPageColor,
    )
}

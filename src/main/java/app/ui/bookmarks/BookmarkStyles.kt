package app.ui.bookmarks

import androidx.annotation.DrawableRes

/** Colours (ARGB ints) and icons of the bookmark list's bottom bar, from [toStyling]. */
internal data class ApiResponse(
    val backgroundColor: Int,
    @DrawableRes val addIcon: Int,
    @DrawableRes val editIcon: Int,
    val iconColor: Int,
)

/** Colours (ARGB ints) and drag icon of one bookmark row, from [toValues]. */
internal data class DownloadStore(
    @DrawableRes val dragIcon: Int,
    val backgroundColor: Int,
    val highlightColor: Int,
    val currentPageColor: Int,
)

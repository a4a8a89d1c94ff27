package com.pspdfkit.compose.theme

import androidx.compose.ui.graphics.Color

/**
 * Data class holding colors of the main toolbar.
 *
 * @param backgroundColor Background color of the toolbar.
 * @param textColor Color used for the text on the toolbar.
 * @param popup A [ToolbarPopupColors] instance used to render popup items on the toolbar.
 * @param titleTextColor Color used for the title on the toolbar.
 */
data class MainToolbarColors(
    val backgroundColor: Color,
    val textColor: Color,
    val popup: ToolbarPopupColors,
    val titleTextColor: Color,
)

package com.pspdfkit.internal.ui.annotations

/**
 * Data object containing the current styling for [AnnotationListBottomBar].
 *
 * @param backgroundColor The current annotation items background color.
 * @param iconColor The color of the icon.
 */
data class AnnotationListBottomBarStyling(
    val backgroundColor: Int,
    val iconColor: Int,
    val editingIcon: Int
)

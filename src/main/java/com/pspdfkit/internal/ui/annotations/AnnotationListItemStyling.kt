package com.pspdfkit.internal.ui.annotations

/**
 * Data object containing the current styling for [AnnotationListItem].
 *
 * @param backgroundColor The current annotation items background color.
 * @param defaultTextColor The color of the main annotation text.
 * @param defaultInfoTextColor The color of the annotation info text.
 */
data class AnnotationListItemStyling(
    val backgroundColor: Int,
    val defaultTextColor: Int,
    val defaultInfoTextColor: Int,
    val dragHandleIcon: Int,
    val dragHandleIconColor: Int
)

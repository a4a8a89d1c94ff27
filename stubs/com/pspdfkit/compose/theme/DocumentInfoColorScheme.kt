// Stand-in for the PDF SDK's document info colors (no registry serves the SDK), written from its callers.
package com.pspdfkit.compose.theme

import androidx.compose.ui.graphics.Color

/**
 * Data class holding colors for the document info view.
 *
 * @param groupTitleTextColor Color of the titles of the info groups.
 * @param itemTitleTextColor Color used for the label of an info item.
 * @param itemValueTextColor Color used for the value of an info item.
 * @param itemValueHintTextColor Color used for the hint of an empty, editable value.
 * @param fabBackgroundColor Background color of the edit button.
 * @param fabIconColor Color of the edit button's icon.
 * @param backgroundColor Background of the whole view.
 * @param groupIconColor Tint of the icon beside each group.
 */
data class DocumentInfoColorScheme(
    val groupTitleTextColor: Color,
    val itemTitleTextColor: Color,
    val itemValueTextColor: Color,
    val itemValueHintTextColor: Color,
    val fabBackgroundColor: Color,
    val fabIconColor: Color,
    val backgroundColor: Color,
    val groupIconColor: Color,
)

// Stand-in for the PDF SDK's document info screen sizes (no registry serves the SDK): the paddings, spacings and text sizes of its groups and rows.
package com.pspdfkit.internal.documentinfo

import android.content.Context
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Built per composition from the screen's context and density; sp sizes already follow the font scale. */
@Suppress("UNUSED_PARAMETER")
internal class DocumentInfoDimensions(context: Context, density: Density) {
    /** A row's title and value. */
    val titleTextSize: TextUnit = 12.sp
    val valueTextSize: TextUnit = 16.sp
    val titleBottomSpacing: Dp = 4.dp

    /** A group's title, the space below it, its icon and where its rows start. */
    val groupTitleTextSize: TextUnit = 14.sp
    val groupTitleBottomSpacing: Dp = 16.dp
    val groupIconStartPadding: Dp = 16.dp
    val groupIconSize: Dp = 24.dp
    val itemsStartPadding: Dp = 56.dp
    val itemSpacing: Dp = 16.dp

    /** A group's padding. */
    val groupPaddingStart: Dp = 0.dp
    val groupPaddingTop: Dp = 16.dp
    val groupPaddingEnd: Dp = 16.dp
    val groupPaddingBottom: Dp = 16.dp
}

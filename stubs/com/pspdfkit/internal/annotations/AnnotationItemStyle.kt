// Stand-in for the PDF SDK's annotation list dimensions (no registry serves the SDK): row and bottom bar sizes of the annotation list, Material's list sizes by default.
package com.pspdfkit.internal.annotations

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

data class AnnotationItemStyle(
    val itemHeight: Dp = 56.dp,
    val padding: Dp = 16.dp,
    val fontSize: TextUnit = 14.sp,
    val bottomBarHeight: Dp = 48.dp,
    val elevation: Dp = 4.dp
)

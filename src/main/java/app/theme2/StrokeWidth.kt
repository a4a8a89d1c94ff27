/*
 * Line widths of 1, 2 and 3 dp, shared through a static composition local.
 */
package app.theme2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// 1. Define Stroke Width data class
data class StrokeWidth(
    val width1: Dp = 1.dp,
    val width2: Dp = 2.dp,
    val width3: Dp = 3.dp,
)

/**
 * With no provider above them, reads get these default widths.
 */
val LocalStrokeWidth = staticCompositionLocalOf { StrokeWidth() }

// 3. Accessor property
val strokeWidth: StrokeWidth
    @Composable
    get() = LocalStrokeWidth.current

/*
 * Corner radius sizes in dp, read in composables through a static composition local.
 */
package app.theme2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// 1. Define Radius data class
data class Radius(
    val small: Dp = 4.dp,
    val medium: Dp = 8.dp,
    val large: Dp = 14.dp,
    val extraLarge: Dp = 20.dp,
    val full: Dp = 360.dp
)

/**
 * With no provider above, reads get the default radii listed above.
 */
val LocalRadius = staticCompositionLocalOf { Radius() }

// 3. Accessor property
val radius: Radius
    @Composable
    get() = LocalRadius.current

package app.theme2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// 1. Define Spacing data class
data class Spacing(
    val space1: Dp = 2.dp,
    val space2: Dp = 4.dp,
    val space3: Dp = 8.dp,
    val space4: Dp = 12.dp,
    val space5: Dp = 16.dp,
    val space6: Dp = 24.dp,
    val space7: Dp = 32.dp,
    val space8: Dp = 40.dp,
    val space9: Dp = 48.dp,
    val space10: Dp = 56.dp,
) {
    /** The steps the screens name: 4, 8, 12, 16 and 24 dp. */
    val extraSmall: Dp get() = space2
    val small: Dp get() = space3
    val medium: Dp get() = space4
    val large: Dp get() = space5
    val extraLarge: Dp get() = space6

    /** The gap between the rows and titles of a section. */
    val itemSpacing: Dp get() = space5

    /** The gap under a sheet's top-bar icons, and a sheet list's side/top and bottom paddings. */
    val default: Dp get() = space3
    val padding: Dp get() = space5
    val bottomPadding: Dp get() = space6
}

// 2. Without a provider, the default spacing.
val LocalSpacing = staticCompositionLocalOf { Spacing() }

// 3. Accessor property
val appSpacing: Spacing
    @Composable
    get() = LocalSpacing.current

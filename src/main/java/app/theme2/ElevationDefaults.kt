package app.theme2

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object ElevationDefaults {
    /**
     * Each level holds two Shadow entries, and every entry uses AppColors.color11. The four leading
     * values grow level by level; for example, the second entry of level five uses 0, 8, 12 and 6.
     * A new Elevation and new Shadow objects are built on every read.
     */
    val Default: Elevation
        @Composable
        get() = Elevation(
            ShadowElevation(shadow(0.dp, 1.dp, 3.dp, 1.dp), shadow(0.dp, 1.dp, 2.dp, 0.dp)),
            ShadowElevation(shadow(0.dp, 2.dp, 6.dp, 2.dp), shadow(0.dp, 1.dp, 2.dp, 0.dp)),
            ShadowElevation(shadow(0.dp, 1.dp, 3.dp, 0.dp), shadow(0.dp, 4.dp, 8.dp, 3.dp)),
            ShadowElevation(shadow(0.dp, 2.dp, 3.dp, 0.dp), shadow(0.dp, 6.dp, 10.dp, 4.dp)),
            ShadowElevation(shadow(0.dp, 4.dp, 4.dp, 0.dp), shadow(0.dp, 8.dp, 12.dp, 6.dp)),
            // The sixth level sets its first two values to zero in both entries.
            ShadowElevation(shadow(0.dp, 0.dp, 8.dp, 0.dp), shadow(0.dp, 0.dp, 20.dp, 12.dp)),
        )

    private fun shadow(offsetX: Dp, offsetY: Dp, blur: Dp, spread: Dp) =
        Shadow(offsetX, offsetY, blur, spread, AppColors.color11)
}

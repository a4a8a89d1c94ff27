package app.preview2

import androidx.compose.runtime.Composable
import app.theme2.AppTheme
import app.ui.button.BrandedTopAppBarProperties
import app.ui.button.BrandedTopAppBarThemeProperties

/**
 * The branded top app bar's defaults in the gallery: no icon description nor divider, and the
 * current theme's surface colours.
 */
object AppThemeDefaults {
    fun brandedTopAppBarProperties() = BrandedTopAppBarProperties()

    val brandedTopAppBarThemeProperties: BrandedTopAppBarThemeProperties
        @Composable
        get() = BrandedTopAppBarThemeProperties(
            containerColor = AppTheme.colorScheme.surface,
            contentColor = AppTheme.colorScheme.onSurface,
        )
}

package app.theme2

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/** The colour scheme AppTheme provides; without a provider, Material's light scheme. */
val LocalAppColorScheme: ProvidableCompositionLocal<ColorScheme> = staticCompositionLocalOf { lightColorScheme() }

/** The typography AppTheme provides; without a provider, Material's default. */
val LocalAppTypography: ProvidableCompositionLocal<Typography> = staticCompositionLocalOf { Typography() }

/**
 * Provides the theme's colours, typography, shapes and elevation to the app's own readers, and the
 * colours, shapes and typography to Material's components, around [content].
 */
@Composable
fun ProvideAppTheme(
    colorScheme: ColorScheme,
    shapes: Shapes,
    typography: Typography,
    elevation: Elevation,
    content: @Composable () -> Unit,
) {
    CompositionLocalProvider(
        LocalAppColorScheme provides colorScheme,
        LocalAppTypography provides typography,
        LocalPrimaryElevation provides elevation,
        LocalShapes provides app.theme2.Shapes(
            shapes.small, shapes.medium, shapes.large, shapes.extraLarge, RoundedCornerShape(LocalRadius.current.full),
        ),
    ) {
        MaterialTheme(colorScheme = colorScheme, shapes = shapes, typography = typography, content = content)
    }
}

/** The current theme's values, as the components read them: AppTheme.colorScheme and so on. */
object AppTheme {
    val colorScheme: ColorScheme
        @Composable
        get() = LocalAppColorScheme.current

    val typography: Typography
        @Composable
        get() = LocalAppTypography.current

    val elevation: Elevation
        @Composable
        get() = LocalPrimaryElevation.current

    val spacing: Spacing
        @Composable
        get() = LocalSpacing.current

    /** The locals themselves, for readers that take .current. */
    val localColors = LocalAppColorScheme

    val localTypography = LocalAppTypography
}

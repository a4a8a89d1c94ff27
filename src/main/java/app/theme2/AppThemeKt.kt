/*
 * Builds the app's Material theme values and hands them to ProvideAppTheme together with the
 * content. Colours and elevation are chosen by the darkTheme flag, shapes are built from the radii
 * in LocalRadius, and typography is fixed. The two colour schemes, the two elevation sets and the
 * typography are private top-level values built once when the file's properties are initialised,
 * so each composition only selects among them. lightElevation reads lightColorScheme while it is
 * initialised, so lightColorScheme must stay declared above it.
 */
package app.theme2

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp

/**
 * darkTheme defaults to isSystemInDarkTheme(), so the theme follows the system setting unless a
 * caller passes an explicit flag.
 */
@Composable
fun AppTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    // The radius values come from the composition local, so any provider above this call decides
    // the corner sizes used by the shapes below.
    val radius = LocalRadius.current
    // Keyed on radius, so the Shapes object is rebuilt only when the radius value changes between
    // recompositions, not on every recomposition.
    val shapes =
        remember(radius) {
            // Each of the four shape sizes is a uniform RoundedCornerShape that takes the matching
            // radius field, so radius.medium sets every corner of medium.
            Shapes(
                small = RoundedCornerShape(radius.small),
                medium = RoundedCornerShape(radius.medium),
                large = RoundedCornerShape(radius.large),
                extraLarge = RoundedCornerShape(radius.extraLarge),
            )
        }
    // Both schemes are prebuilt constants, so remember only keeps the chosen reference. Flipping
    // darkTheme from false to true swaps lightColorScheme for darkColorScheme.
    val colorScheme = remember(darkTheme) { if (darkTheme) darkColorScheme else lightColorScheme }
    // Keyed on the same flag as the colours, so shadows always switch together with the scheme
    // they were tinted for.
    val elevation = remember(darkTheme) { if (darkTheme) darkElevation else lightElevation }

    // The arguments are passed positionally in the order colours, shapes, typography, elevation,
    // content, so this call must follow the parameter order of ProvideAppTheme.
    ProvideAppTheme(colorScheme, shapes, typography, elevation, content)
}

/**
 * Each of the fifteen text roles set here takes the AppTypography style of the same name. Changing
 * a style in AppTypography changes it in the theme without touching this mapping.
 */
private val typography: Typography = Typography(
    displayLarge = AppTypography.displayLarge,
    displayMedium = AppTypography.displayMedium,
    displaySmall = AppTypography.displaySmall,
    headlineLarge = AppTypography.headlineLarge,
    headlineMedium = AppTypography.headlineMedium,
    headlineSmall = AppTypography.headlineSmall,
    titleLarge = AppTypography.titleLarge,
    titleMedium = AppTypography.titleMedium,
    titleSmall = AppTypography.titleSmall,
    bodyLarge = AppTypography.bodyLarge,
    bodyMedium = AppTypography.bodyMedium,
    bodySmall = AppTypography.bodySmall,
    labelLarge = AppTypography.labelLarge,
    labelMedium = AppTypography.labelMedium,
    labelSmall = AppTypography.labelSmall,
)

/**
 * Light roles are built from black and white plus the light surface-container tiers, with primary
 * black on white. The surface tiers step from white (Lowest) through Low, Container and High to
 * Highest, and inverseSurface borrows the dark container tone.
 */
private val lightColorScheme: ColorScheme = lightColorScheme(
    primary = AppColors.black,
    onPrimary = AppColors.white,
    primaryContainer = AppColors.lightSurfaceContainerLow,
    onPrimaryContainer = AppColors.black,
    inversePrimary = AppColors.black,
    secondary = AppColors.darkSurfaceContainerLow,
    onSecondary = AppColors.white,
    secondaryContainer = AppColors.lightSurfaceContainer,
    onSecondaryContainer = AppColors.black,
    tertiary = AppColors.tertiary,
    onTertiary = AppColors.black,
    tertiaryContainer = AppColors.tertiaryContainer,
    onTertiaryContainer = AppColors.black,
    surface = AppColors.white,
    surfaceBright = AppColors.white,
    surfaceDim = AppColors.lightSurfaceContainerLow,
    surfaceContainerLowest = AppColors.white,
    surfaceContainerLow = AppColors.lightSurfaceContainerLow,
    surfaceContainer = AppColors.lightSurfaceContainer,
    surfaceContainerHigh = AppColors.lightSurfaceContainerHigh,
    surfaceContainerHighest = AppColors.lightSurfaceContainerHighest,
    onSurface = AppColors.black,
    onSurfaceVariant = AppColors.lightOnSurfaceVariant,
    inverseSurface = AppColors.darkSurfaceContainer,
    inverseOnSurface = AppColors.white,
    error = AppColors.lightError,
    onError = AppColors.white,
    errorContainer = AppColors.errorContainer,
    onErrorContainer = AppColors.onErrorContainer,
    outline = AppColors.lightSurfaceContainerHigh,
    outlineVariant = AppColors.black,
    scrim = AppColors.black,
)

/**
 * This is the dark counterpart with black and white swapped: primary is white on black and the
 * surfaces use the dark container tiers. The tertiary, errorContainer and onErrorContainer colours
 * are shared with the light scheme.
 */
private val darkColorScheme: ColorScheme = darkColorScheme(
    primary = AppColors.white,
    onPrimary = AppColors.black,
    primaryContainer = AppColors.darkSurfaceContainerLow,
    onPrimaryContainer = AppColors.white,
    inversePrimary = AppColors.tertiary,
    secondary = AppColors.lightSurfaceContainerHigh,
    onSecondary = AppColors.black,
    secondaryContainer = AppColors.darkSurfaceContainer,
    onSecondaryContainer = AppColors.white,
    tertiary = AppColors.tertiary,
    onTertiary = AppColors.black,
    tertiaryContainer = AppColors.tertiaryContainer,
    onTertiaryContainer = AppColors.black,
    surface = AppColors.black,
    surfaceBright = AppColors.black,
    surfaceDim = AppColors.darkSurfaceContainerLow,
    surfaceContainerLowest = AppColors.black,
    surfaceContainerLow = AppColors.darkSurfaceContainerLow,
    surfaceContainer = AppColors.darkSurfaceContainer,
    surfaceContainerHigh = AppColors.darkSurfaceContainerHigh,
    surfaceContainerHighest = AppColors.darkSurfaceContainerHighest,
    onSurface = AppColors.white,
    onSurfaceVariant = AppColors.darkOnSurfaceVariant,
    inverseSurface = AppColors.darkSurfaceContainerHighest,
    inverseOnSurface = AppColors.black,
    error = AppColors.darkError,
    onError = AppColors.white,
    errorContainer = AppColors.errorContainer,
    onErrorContainer = AppColors.onErrorContainer,
    outline = AppColors.darkSurfaceContainerHigh,
    outlineVariant = AppColors.white,
    scrim = AppColors.black,
)

/**
 * There are six levels, each a pair of shadows, all tinted from
 * lightColorScheme.surfaceContainerLow at alpha 0.15, 0.30 or 0.40. Level1 passes its five values
 * positionally, so they bind in Shadow's declared parameter order. Offsets and blur grow with
 * level, for example level5 secondary uses offsetY 8dp, blur 12dp and spread 6dp. Level6 has zero
 * offsets, so its shadow spreads evenly on all sides.
 */
private val lightElevation: Elevation = Elevation(
    level1 = ShadowElevation(
        primary = Shadow(
            0.dp,
            1.dp,
            3.dp,
            1.dp,
            lightColorScheme.surfaceContainerLow.copy(alpha = 0.15f),
        ),
        secondary = Shadow(
            0.dp,
            1.dp,
            2.dp,
            0.dp,
            lightColorScheme.surfaceContainerLow.copy(alpha = 0.30f),
        ),
    ),
    level2 = ShadowElevation(
        primary = Shadow(
            offsetX = 0.dp,
            offsetY = 2.dp,
            blur = 6.dp,
            spread = 2.dp,
            color = lightColorScheme.surfaceContainerLow.copy(alpha = 0.15f),
        ),
        secondary = Shadow(
            offsetX = 0.dp,
            offsetY = 1.dp,
            blur = 2.dp,
            spread = 0.dp,
            color = lightColorScheme.surfaceContainerLow.copy(alpha = 0.15f),
        ),
    ),
    level3 = ShadowElevation(
        primary = Shadow(
            offsetX = 0.dp,
            offsetY = 1.dp,
            blur = 3.dp,
            spread = 0.dp,
            color = lightColorScheme.surfaceContainerLow.copy(alpha = 0.30f),
        ),
        secondary = Shadow(
            offsetX = 0.dp,
            offsetY = 4.dp,
            blur = 8.dp,
            spread = 3.dp,
            color = lightColorScheme.surfaceContainerLow.copy(alpha = 0.15f),
        ),
    ),
    level4 = ShadowElevation(
        primary = Shadow(
            offsetX = 0.dp,
            offsetY = 2.dp,
            blur = 3.dp,
            spread = 0.dp,
            color = lightColorScheme.surfaceContainerLow.copy(alpha = 0.30f),
        ),
        secondary = Shadow(
            offsetX = 0.dp,
            offsetY = 6.dp,
            blur = 10.dp,
            spread = 4.dp,
            color = lightColorScheme.surfaceContainerLow.copy(alpha = 0.15f),
        ),
    ),
    level5 = ShadowElevation(
        primary = Shadow(
            offsetX = 0.dp,
            offsetY = 4.dp,
            blur = 4.dp,
            spread = 0.dp,
            color = lightColorScheme.surfaceContainerLow.copy(alpha = 0.30f),
        ),
        secondary = Shadow(
            offsetX = 0.dp,
            offsetY = 8.dp,
            blur = 12.dp,
            spread = 6.dp,
            color = lightColorScheme.surfaceContainerLow.copy(alpha = 0.15f),
        ),
    ),
    level6 = ShadowElevation(
        primary = Shadow(
            offsetX = 0.dp,
            offsetY = 0.dp,
            blur = 8.dp,
            spread = 0.dp,
            color = lightColorScheme.surfaceContainerLow.copy(alpha = 0.40f),
        ),
        secondary = Shadow(
            offsetX = 0.dp,
            offsetY = 0.dp,
            blur = 20.dp,
            spread = 12.dp,
            color = lightColorScheme.surfaceContainerLow.copy(alpha = 0.15f),
        ),
    ),
)

/**
 * Every level here repeats the offsets, blur, spread and alpha of lightElevation and differs only
 * in colour, which is based on AppColors.darkShadow. A geometry change therefore has to be made in
 * both sets to keep the themes matching.
 */
private val darkElevation: Elevation = Elevation(
    level1 = ShadowElevation(
        primary = Shadow(
            offsetX = 0.dp,
            offsetY = 1.dp,
            blur = 3.dp,
            spread = 1.dp,
            color = AppColors.darkShadow.copy(alpha = 0.15f),
        ),
        secondary = Shadow(
            offsetX = 0.dp,
            offsetY = 1.dp,
            blur = 2.dp,
            spread = 0.dp,
            color = AppColors.darkShadow.copy(alpha = 0.30f),
        ),
    ),
    level2 = ShadowElevation(
        primary = Shadow(
            offsetX = 0.dp,
            offsetY = 2.dp,
            blur = 6.dp,
            spread = 2.dp,
            color = AppColors.darkShadow.copy(alpha = 0.15f),
        ),
        secondary = Shadow(
            offsetX = 0.dp,
            offsetY = 1.dp,
            blur = 2.dp,
            spread = 0.dp,
            color = AppColors.darkShadow.copy(alpha = 0.15f),
        ),
    ),
    level3 = ShadowElevation(
        primary = Shadow(
            offsetX = 0.dp,
            offsetY = 1.dp,
            blur = 3.dp,
            spread = 0.dp,
            color = AppColors.darkShadow.copy(alpha = 0.30f),
        ),
        secondary = Shadow(
            offsetX = 0.dp,
            offsetY = 4.dp,
            blur = 8.dp,
            spread = 3.dp,
            color = AppColors.darkShadow.copy(alpha = 0.15f),
        ),
    ),
    level4 = ShadowElevation(
        primary = Shadow(
            offsetX = 0.dp,
            offsetY = 2.dp,
            blur = 3.dp,
            spread = 0.dp,
            color = AppColors.darkShadow.copy(alpha = 0.30f),
        ),
        secondary = Shadow(
            offsetX = 0.dp,
            offsetY = 6.dp,
            blur = 10.dp,
            spread = 4.dp,
            color = AppColors.darkShadow.copy(alpha = 0.15f),
        ),
    ),
    level5 = ShadowElevation(
        primary = Shadow(
            offsetX = 0.dp,
            offsetY = 4.dp,
            blur = 4.dp,
            spread = 0.dp,
            color = AppColors.darkShadow.copy(alpha = 0.30f),
        ),
        secondary = Shadow(
            offsetX = 0.dp,
            offsetY = 8.dp,
            blur = 12.dp,
            spread = 6.dp,
            color = AppColors.darkShadow.copy(alpha = 0.15f),
        ),
    ),
    level6 = ShadowElevation(
        primary = Shadow(
            offsetX = 0.dp,
            offsetY = 0.dp,
            blur = 8.dp,
            spread = 0.dp,
            color = AppColors.darkShadow.copy(alpha = 0.40f),
        ),
        secondary = Shadow(
            offsetX = 0.dp,
            offsetY = 0.dp,
            blur = 20.dp,
            spread = 12.dp,
            color = AppColors.darkShadow.copy(alpha = 0.15f),
        ),
    ),
)

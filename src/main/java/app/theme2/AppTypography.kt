package app.theme2

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Fifteen text styles are built once, when the object is first used. The display and headline
 * styles use the secondary family, the title, body and label styles the primary family.
 */
object AppTypography {
    // All fifteen share one shape and differ only in size, weight, family and line height. For
    // displayLarge the size is 57 and the line height is 64, a gap of 7; titleSmall pairs 14 with 20.
    val displayLarge = style(57.sp, FontWeight.Medium, FontDefaults.secondary, 64.sp)
    val displayMedium = style(45.sp, FontWeight.Medium, FontDefaults.secondary, 52.sp)
    val displaySmall = style(36.sp, FontWeight.Medium, FontDefaults.secondary, 44.sp)
    val headlineLarge = style(32.sp, FontWeight.Medium, FontDefaults.secondary, 40.sp)
    val headlineMedium = style(26.sp, FontWeight.Medium, FontDefaults.secondary, 36.sp)
    val headlineSmall = style(22.sp, FontWeight.Medium, FontDefaults.secondary, 32.sp)
    val titleLarge = style(20.sp, FontWeight.Medium, FontDefaults.primary, 28.sp)
    val titleMedium = style(16.sp, FontWeight.Medium, FontDefaults.primary, 24.sp)
    val titleSmall = style(14.sp, FontWeight.Medium, FontDefaults.primary, 20.sp)
    // The body styles and labelSmall are Normal instead of Medium. Otherwise bodyLarge matches
    // titleMedium and bodyMedium matches titleSmall.
    val bodyLarge = style(16.sp, FontWeight.Normal, FontDefaults.primary, 24.sp)
    val bodyMedium = style(14.sp, FontWeight.Normal, FontDefaults.primary, 20.sp)
    val bodySmall = style(12.sp, FontWeight.Normal, FontDefaults.primary, 16.sp)
    // labelLarge shares bodySmall's size of 12 but has a taller line height, 20 instead of 16.
    val labelLarge = style(12.sp, FontWeight.Medium, FontDefaults.primary, 20.sp)
    val labelMedium = style(10.sp, FontWeight.Medium, FontDefaults.primary, 16.sp)
    val labelSmall = style(10.sp, FontWeight.Normal, FontDefaults.primary, 16.sp)

    private fun style(fontSize: TextUnit, fontWeight: FontWeight, fontFamily: FontFamily, lineHeight: TextUnit) =
        TextStyle(fontSize = fontSize, fontWeight = fontWeight, fontFamily = fontFamily, lineHeight = lineHeight)
}

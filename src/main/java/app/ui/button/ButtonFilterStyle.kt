/*
 * Supplies icon-button colours for the single FILTER style. Container and content come from the
 * fixed accent palette (primaryFixedDim, onPrimaryFixedVariant), while the stroke uses the
 * scheme's onPrimary.
 */
package app.ui.button

import androidx.compose.material3.ColorScheme
import app.theme2.FixedAccentColors

enum class ButtonFilterStyle : IconButtonColorProvider {
    FILTER {
        override fun colors(
            colorScheme: ColorScheme,
            fixedAccentColors: FixedAccentColors
        ): ButtonColors {
            return ButtonColors(
                containerColor = fixedAccentColors.primaryFixedDim,
                contentColor = fixedAccentColors.onPrimaryFixedVariant,
                strokeColor = colorScheme.onPrimary
            )
        }
    }
}

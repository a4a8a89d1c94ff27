package app.ui.button

import S.*
import app.theme2.FixedAccentColors

enum class ButtonFilterStyle : IconButtonColorProvider {
    FILTER {
        override fun colors(
            colorScheme: q_2,
            fixedAccentColors: FixedAccentColors
        ): ButtonColors {
            // Container and content come from the fixed accent colors, and only the stroke follows
            // the color scheme.
            return ButtonColors(
                containerColor = fixedAccentColors.primaryFixedDim,
                contentColor = fixedAccentColors.onPrimaryFixedVariant,
                strokeColor = colorScheme.x()
            )
        }
    }
}

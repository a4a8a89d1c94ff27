package app.ui.button

import androidx.compose.material3.ColorScheme
import app.theme2.FixedAccentColors

/**
 * Gives a button's colours for each state from the colour scheme and the fixed accent palette. A
 * style with one look overrides colors; a variant that differs by state overrides the states.
 */
interface IconButtonColorProvider {
    fun colors(colorScheme: ColorScheme, fixedAccentColors: FixedAccentColors): ButtonColors = enabledColors(colorScheme, fixedAccentColors)

    fun enabledColors(colorScheme: ColorScheme, fixedAccentColors: FixedAccentColors): ButtonColors = colors(colorScheme, fixedAccentColors)

    fun selectedColors(colorScheme: ColorScheme, fixedAccentColors: FixedAccentColors): ButtonColors = enabledColors(colorScheme, fixedAccentColors)

    fun focusedColors(colorScheme: ColorScheme, fixedAccentColors: FixedAccentColors): ButtonColors = enabledColors(colorScheme, fixedAccentColors)

    fun pressedColors(colorScheme: ColorScheme, fixedAccentColors: FixedAccentColors): ButtonColors = enabledColors(colorScheme, fixedAccentColors)

    fun hoveredColors(colorScheme: ColorScheme, fixedAccentColors: FixedAccentColors): ButtonColors = enabledColors(colorScheme, fixedAccentColors)

    fun disabledColors(colorScheme: ColorScheme, fixedAccentColors: FixedAccentColors): ButtonColors = enabledColors(colorScheme, fixedAccentColors)

    companion object {
        /** The fixed accent colours every button style draws from. */
        fun palette(): FixedAccentColors = FixedAccentColors()
    }
}

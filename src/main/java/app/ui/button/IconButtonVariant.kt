/*
 * Gives each icon button variant its colors for each state: enabled, selected, focused, pressed,
 * hovered and disabled. For each state it returns a container color, a content color and, for the
 * outline-style variants, a stroke color. Every call builds a new ButtonColors from the
 * ColorScheme and FixedAccentColors passed in, so the result follows whatever theme the caller
 * hands over. Only RATING reads fixedAccentColors; the other variants take it only to match the
 * shared signature. FILLED, RATING and STANDARD never pass strokeColor, so they get whatever
 * ButtonColors uses when it is left out.
 */
package app.ui.button

import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color
import app.theme2.FixedAccentColors

/**
 * Each constant gives its own body for all six state methods. A call runs through that constant's
 * anonymous class, not through a when on the variant, so a new variant's colors go in its own
 * block.
 */
enum class IconButtonVariant : IconButtonColorProvider {
    /**
     * The five states other than disabled all return primary on onPrimary. With these colors
     * alone, focus, press, hover and selection do not change how a filled button looks.
     */
    FILLED {
        override fun enabledColors(
            colorScheme: ColorScheme,
            fixedAccentColors: FixedAccentColors,
        ) = ButtonColors(
            containerColor = colorScheme.primary,
            contentColor = colorScheme.onPrimary,
        )

        override fun selectedColors(
            colorScheme: ColorScheme,
            fixedAccentColors: FixedAccentColors,
        ) = ButtonColors(
            containerColor = colorScheme.primary,
            contentColor = colorScheme.onPrimary,
        )

        override fun focusedColors(
            colorScheme: ColorScheme,
            fixedAccentColors: FixedAccentColors,
        ) = ButtonColors(
            containerColor = colorScheme.primary,
            contentColor = colorScheme.onPrimary,
        )

        override fun pressedColors(
            colorScheme: ColorScheme,
            fixedAccentColors: FixedAccentColors,
        ) = ButtonColors(
            containerColor = colorScheme.primary,
            contentColor = colorScheme.onPrimary,
        )

        override fun hoveredColors(
            colorScheme: ColorScheme,
            fixedAccentColors: FixedAccentColors,
        ) = ButtonColors(
            containerColor = colorScheme.primary,
            contentColor = colorScheme.onPrimary,
        )

        // Disabled is the only FILLED state that differs: it drops to surfaceContainerHigh with
        // onSurfaceVariant content.
        override fun disabledColors(
            colorScheme: ColorScheme,
            fixedAccentColors: FixedAccentColors,
        ) = ButtonColors(
            containerColor = colorScheme.surfaceContainerHigh,
            contentColor = colorScheme.onSurfaceVariant,
        )
    },
    /**
     * The container stays transparent in every state but disabled, so the button shows only a
     * primary stroke around primary content. Selection does not fill it, unlike STANDARD_OUTLINE
     * and FILTER.
     */
    OUTLINE {
        override fun enabledColors(
            colorScheme: ColorScheme,
            fixedAccentColors: FixedAccentColors,
        ) = ButtonColors(
            containerColor = Color.Transparent,
            contentColor = colorScheme.primary,
            strokeColor = colorScheme.primary,
        )

        override fun selectedColors(
            colorScheme: ColorScheme,
            fixedAccentColors: FixedAccentColors,
        ) = ButtonColors(
            containerColor = Color.Transparent,
            contentColor = colorScheme.primary,
            strokeColor = colorScheme.primary,
        )

        override fun focusedColors(
            colorScheme: ColorScheme,
            fixedAccentColors: FixedAccentColors,
        ) = ButtonColors(
            containerColor = Color.Transparent,
            contentColor = colorScheme.primary,
            strokeColor = colorScheme.primary,
        )

        override fun pressedColors(
            colorScheme: ColorScheme,
            fixedAccentColors: FixedAccentColors,
        ) = ButtonColors(
            containerColor = Color.Transparent,
            contentColor = colorScheme.primary,
            strokeColor = colorScheme.primary,
        )

        override fun hoveredColors(
            colorScheme: ColorScheme,
            fixedAccentColors: FixedAccentColors,
        ) = ButtonColors(
            containerColor = Color.Transparent,
            contentColor = colorScheme.primary,
            strokeColor = colorScheme.primary,
        )

        // When disabled it gains a surfaceContainerHigh fill and a surfaceContainerHighest stroke,
        // so the stroke stands apart from the fill.
        override fun disabledColors(
            colorScheme: ColorScheme,
            fixedAccentColors: FixedAccentColors,
        ) = ButtonColors(
            containerColor = colorScheme.surfaceContainerHigh,
            contentColor = colorScheme.onSurfaceVariant,
            strokeColor = colorScheme.surfaceContainerHighest,
        )
    },
    /**
     * Only the enabled state uses the fixed accent pair secondaryFixedDim with
     * onSecondaryFixedVariant. Every other state, disabled included, returns
     * surfaceContainerHighest with onSurface.
     */
    RATING {
        override fun enabledColors(
            colorScheme: ColorScheme,
            fixedAccentColors: FixedAccentColors,
        ) = ButtonColors(
            containerColor = fixedAccentColors.secondaryFixedDim,
            contentColor = fixedAccentColors.onSecondaryFixedVariant,
        )

        // Selected, focused, pressed, hovered and disabled all give the same pair. Disabled
        // returns it too, so from these colors alone a disabled rating button looks the same as a
        // selected one.
        override fun selectedColors(
            colorScheme: ColorScheme,
            fixedAccentColors: FixedAccentColors,
        ) = ButtonColors(
            containerColor = colorScheme.surfaceContainerHighest,
            contentColor = colorScheme.onSurface,
        )

        override fun focusedColors(
            colorScheme: ColorScheme,
            fixedAccentColors: FixedAccentColors,
        ) = ButtonColors(
            containerColor = colorScheme.surfaceContainerHighest,
            contentColor = colorScheme.onSurface,
        )

        override fun pressedColors(
            colorScheme: ColorScheme,
            fixedAccentColors: FixedAccentColors,
        ) = ButtonColors(
            containerColor = colorScheme.surfaceContainerHighest,
            contentColor = colorScheme.onSurface,
        )

        override fun hoveredColors(
            colorScheme: ColorScheme,
            fixedAccentColors: FixedAccentColors,
        ) = ButtonColors(
            containerColor = colorScheme.surfaceContainerHighest,
            contentColor = colorScheme.onSurface,
        )

        override fun disabledColors(
            colorScheme: ColorScheme,
            fixedAccentColors: FixedAccentColors,
        ) = ButtonColors(
            containerColor = colorScheme.surfaceContainerHighest,
            contentColor = colorScheme.onSurface,
        )
    },
    /**
     * There is no stroke and the container is transparent in every state but selected. A standard
     * button shows as a bare primary icon unless it is selected.
     */
    STANDARD {
        override fun enabledColors(
            colorScheme: ColorScheme,
            fixedAccentColors: FixedAccentColors,
        ) = ButtonColors(
            containerColor = Color.Transparent,
            contentColor = colorScheme.primary,
        )

        // Selected state: content color as a faint 8% tint behind the icon
        override fun selectedColors(
            colorScheme: ColorScheme,
            fixedAccentColors: FixedAccentColors,
        ) = ButtonColors(
            containerColor = colorScheme.primary.copy(alpha = 0.08f),
            contentColor = colorScheme.primary,
        )

        // Focused, pressed and hovered repeat the enabled pair and add no tint of their own.
        override fun focusedColors(
            colorScheme: ColorScheme,
            fixedAccentColors: FixedAccentColors,
        ) = ButtonColors(
            containerColor = Color.Transparent,
            contentColor = colorScheme.primary,
        )

        override fun pressedColors(
            colorScheme: ColorScheme,
            fixedAccentColors: FixedAccentColors,
        ) = ButtonColors(
            containerColor = Color.Transparent,
            contentColor = colorScheme.primary,
        )

        override fun hoveredColors(
            colorScheme: ColorScheme,
            fixedAccentColors: FixedAccentColors,
        ) = ButtonColors(
            containerColor = Color.Transparent,
            contentColor = colorScheme.primary,
        )

        // Disabled keeps the transparent container and only dims the content to onSurfaceVariant.
        override fun disabledColors(
            colorScheme: ColorScheme,
            fixedAccentColors: FixedAccentColors,
        ) = ButtonColors(
            containerColor = Color.Transparent,
            contentColor = colorScheme.onSurfaceVariant,
        )
    },
    /**
     * This variant is outlined like OUTLINE while idle, but selection fills it. Disabled uses a
     * lower container tone than OUTLINE: surfaceContainer instead of surfaceContainerHigh.
     */
    STANDARD_OUTLINE {
        override fun enabledColors(
            colorScheme: ColorScheme,
            fixedAccentColors: FixedAccentColors,
        ) = ButtonColors(
            containerColor = Color.Transparent,
            contentColor = colorScheme.primary,
            strokeColor = colorScheme.primary,
        )

        // The container becomes solid primary with onPrimary content. The stroke stays primary, so
        // the border merges with the fill and the button reads as filled.
        override fun selectedColors(
            colorScheme: ColorScheme,
            fixedAccentColors: FixedAccentColors,
        ) = ButtonColors(
            containerColor = colorScheme.primary,
            contentColor = colorScheme.onPrimary,
            strokeColor = colorScheme.primary,
        )

        override fun focusedColors(
            colorScheme: ColorScheme,
            fixedAccentColors: FixedAccentColors,
        ) = ButtonColors(
            containerColor = Color.Transparent,
            contentColor = colorScheme.primary,
            strokeColor = colorScheme.primary,
        )

        override fun pressedColors(
            colorScheme: ColorScheme,
            fixedAccentColors: FixedAccentColors,
        ) = ButtonColors(
            containerColor = Color.Transparent,
            contentColor = colorScheme.primary,
            strokeColor = colorScheme.primary,
        )

        override fun hoveredColors(
            colorScheme: ColorScheme,
            fixedAccentColors: FixedAccentColors,
        ) = ButtonColors(
            containerColor = Color.Transparent,
            contentColor = colorScheme.primary,
            strokeColor = colorScheme.primary,
        )

        // The disabled fill is surfaceContainer, one tone below the surfaceContainerHighest
        // stroke, so the outline stays visible.
        override fun disabledColors(
            colorScheme: ColorScheme,
            fixedAccentColors: FixedAccentColors,
        ) = ButtonColors(
            containerColor = colorScheme.surfaceContainer,
            contentColor = colorScheme.onSurfaceVariant,
            strokeColor = colorScheme.surfaceContainerHighest,
        )
    },
    /**
     * This variant matches STANDARD_OUTLINE in the enabled, selected and disabled states. It
     * differs only in focused, pressed and hovered, where the stroke turns surfaceContainerHighest
     * while the content stays primary.
     */
    FILTER {
        override fun enabledColors(
            colorScheme: ColorScheme,
            fixedAccentColors: FixedAccentColors,
        ) = ButtonColors(
            containerColor = Color.Transparent,
            contentColor = colorScheme.primary,
            strokeColor = colorScheme.primary,
        )

        // Selection fills the container with primary, the same as STANDARD_OUTLINE, so a selected
        // filter reads as a solid button.
        override fun selectedColors(
            colorScheme: ColorScheme,
            fixedAccentColors: FixedAccentColors,
        ) = ButtonColors(
            containerColor = colorScheme.primary,
            contentColor = colorScheme.onPrimary,
            strokeColor = colorScheme.primary,
        )

        // Here the stroke switches from primary to surfaceContainerHighest. The border fades on
        // focus, and pressed and hovered do the same, while the transparent container and primary
        // content stay as they are.
        override fun focusedColors(
            colorScheme: ColorScheme,
            fixedAccentColors: FixedAccentColors,
        ) = ButtonColors(
            containerColor = Color.Transparent,
            contentColor = colorScheme.primary,
            strokeColor = colorScheme.surfaceContainerHighest,
        )

        override fun pressedColors(
            colorScheme: ColorScheme,
            fixedAccentColors: FixedAccentColors,
        ) = ButtonColors(
            containerColor = Color.Transparent,
            contentColor = colorScheme.primary,
            strokeColor = colorScheme.surfaceContainerHighest,
        )

        override fun hoveredColors(
            colorScheme: ColorScheme,
            fixedAccentColors: FixedAccentColors,
        ) = ButtonColors(
            containerColor = Color.Transparent,
            contentColor = colorScheme.primary,
            strokeColor = colorScheme.surfaceContainerHighest,
        )

        // Disabled matches STANDARD_OUTLINE: a surfaceContainer fill, onSurfaceVariant content and
        // a surfaceContainerHighest stroke.
        override fun disabledColors(
            colorScheme: ColorScheme,
            fixedAccentColors: FixedAccentColors,
        ) = ButtonColors(
            containerColor = colorScheme.surfaceContainer,
            contentColor = colorScheme.onSurfaceVariant,
            strokeColor = colorScheme.surfaceContainerHighest,
        )
    },
}

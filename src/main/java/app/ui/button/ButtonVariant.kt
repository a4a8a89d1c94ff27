/*
 * Maps each button variant to container, content and optional stroke colours for the enabled,
 * disabled, focused, pressed and hovered states, all taken from the passed ColorScheme or
 * Color.Transparent. Most states call enabledStyle, so changing a variant's enabled colours also
 * changes its focused, pressed and hovered colours. For the promo and destructive variants it
 * changes their disabled colours too. Only FILTER has a hover look of its own, and only FILLED,
 * OUTLINE, FILTER and TEXT have distinct disabled colours.
 */
package app.ui.button

import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color

enum class ButtonVariant {
    /**
     * Primary fill with onPrimary content. When disabled it switches to a surfaceContainerHigh
     * container with onSurfaceVariant content, and neither state sets strokeColor, leaving it to
     * the ButtonColors default.
     */
    FILLED {
        override fun enabledStyle(colorScheme: ColorScheme): ButtonColors {
            return ButtonColors(
                containerColor = colorScheme.primary,
                contentColor = colorScheme.onPrimary
            )
        }

        override fun disabledStyle(colorScheme: ColorScheme): ButtonColors {
            return ButtonColors(
                containerColor = colorScheme.surfaceContainerHigh,
                contentColor = colorScheme.onSurfaceVariant
            )
        }

        // Focus, press and hover look the same as enabled for this variant.
        override fun focusedStyle(colorScheme: ColorScheme): ButtonColors {
            return enabledStyle(colorScheme)
        }

        override fun pressedStyle(colorScheme: ColorScheme): ButtonColors {
            return enabledStyle(colorScheme)
        }

        override fun hoveredStyle(colorScheme: ColorScheme): ButtonColors {
            return enabledStyle(colorScheme)
        }
    },
    /**
     * Transparent container with primary text and outline. Disabled switches to a filled
     * surfaceContainer with a surfaceContainerHighest stroke.
     */
    OUTLINE {
        override fun enabledStyle(colorScheme: ColorScheme): ButtonColors {
            return ButtonColors(
                containerColor = Color.Transparent,
                contentColor = colorScheme.primary,
                strokeColor = colorScheme.primary
            )
        }

        override fun disabledStyle(colorScheme: ColorScheme): ButtonColors {
            return ButtonColors(
                containerColor = colorScheme.surfaceContainer,
                contentColor = colorScheme.onSurfaceVariant,
                strokeColor = colorScheme.surfaceContainerHighest
            )
        }

        // Focus, press and hover keep the enabled primary outline.
        override fun focusedStyle(colorScheme: ColorScheme): ButtonColors {
            return enabledStyle(colorScheme)
        }

        override fun pressedStyle(colorScheme: ColorScheme): ButtonColors {
            return enabledStyle(colorScheme)
        }

        override fun hoveredStyle(colorScheme: ColorScheme): ButtonColors {
            return enabledStyle(colorScheme)
        }
    },
    /**
     * Like OUTLINE at rest, except the stroke is surfaceContainerHighest rather than primary, so
     * the outline stays muted until hover.
     */
    FILTER {
        override fun enabledStyle(colorScheme: ColorScheme): ButtonColors {
            return ButtonColors(
                containerColor = Color.Transparent,
                contentColor = colorScheme.primary,
                strokeColor = colorScheme.surfaceContainerHighest
            )
        }

        // Same colours as OUTLINE.disabledStyle, but written out separately, so editing one does
        // not change the other.
        override fun disabledStyle(colorScheme: ColorScheme): ButtonColors {
            return ButtonColors(
                containerColor = colorScheme.surfaceContainer,
                contentColor = colorScheme.onSurfaceVariant,
                strokeColor = colorScheme.surfaceContainerHighest
            )
        }

        override fun focusedStyle(colorScheme: ColorScheme): ButtonColors {
            return enabledStyle(colorScheme)
        }

        override fun pressedStyle(colorScheme: ColorScheme): ButtonColors {
            return enabledStyle(colorScheme)
        }

        // The only hover override among the variants. Hovering inverts the button to a primary
        // fill with onPrimary content and a primary stroke, which is FILLED's enabled colours plus
        // a stroke.
        override fun hoveredStyle(colorScheme: ColorScheme): ButtonColors {
            return ButtonColors(
                containerColor = colorScheme.primary,
                contentColor = colorScheme.onPrimary,
                strokeColor = colorScheme.primary
            )
        }
    },
    /**
     * Uses the tertiary colour role, and its stroke is onTertiary, the same colour as its content.
     * Every other state, including disabled, returns these colours, so a disabled promo button
     * looks like an enabled one.
     */
    FILLED_PROMO {
        override fun enabledStyle(colorScheme: ColorScheme): ButtonColors {
            return ButtonColors(
                containerColor = colorScheme.tertiary,
                contentColor = colorScheme.onTertiary,
                strokeColor = colorScheme.onTertiary
            )
        }

        override fun disabledStyle(colorScheme: ColorScheme): ButtonColors {
            return enabledStyle(colorScheme)
        }

        override fun focusedStyle(colorScheme: ColorScheme): ButtonColors {
            return enabledStyle(colorScheme)
        }

        override fun pressedStyle(colorScheme: ColorScheme): ButtonColors {
            return enabledStyle(colorScheme)
        }

        override fun hoveredStyle(colorScheme: ColorScheme): ButtonColors {
            return enabledStyle(colorScheme)
        }
    },
    /**
     * Error fill with onError content and no explicit stroke. All five states, disabled included,
     * resolve to enabledStyle.
     */
    FILLED_DESTRUCTIVE {
        override fun enabledStyle(colorScheme: ColorScheme): ButtonColors {
            return ButtonColors(
                containerColor = colorScheme.error,
                contentColor = colorScheme.onError
            )
        }

        override fun disabledStyle(colorScheme: ColorScheme): ButtonColors {
            return enabledStyle(colorScheme)
        }

        override fun focusedStyle(colorScheme: ColorScheme): ButtonColors {
            return enabledStyle(colorScheme)
        }

        override fun pressedStyle(colorScheme: ColorScheme): ButtonColors {
            return enabledStyle(colorScheme)
        }

        override fun hoveredStyle(colorScheme: ColorScheme): ButtonColors {
            return enabledStyle(colorScheme)
        }
    },
    /**
     * Error-coloured text and outline on a transparent container. All five states return these
     * colours.
     */
    OUTLINE_DESTRUCTIVE {
        override fun enabledStyle(colorScheme: ColorScheme): ButtonColors {
            return ButtonColors(
                containerColor = Color.Transparent,
                contentColor = colorScheme.error,
                strokeColor = colorScheme.error
            )
        }

        override fun disabledStyle(colorScheme: ColorScheme): ButtonColors {
            return enabledStyle(colorScheme)
        }

        override fun focusedStyle(colorScheme: ColorScheme): ButtonColors {
            return enabledStyle(colorScheme)
        }

        override fun pressedStyle(colorScheme: ColorScheme): ButtonColors {
            return enabledStyle(colorScheme)
        }

        override fun hoveredStyle(colorScheme: ColorScheme): ButtonColors {
            return enabledStyle(colorScheme)
        }
    },
    /**
     * Enabled and disabled share the container from Color.Transparent, and only the content color
     * changes.
     */
    TEXT {
        override fun enabledStyle(colorScheme: ColorScheme): ButtonColors {
            return ButtonColors(
                containerColor = Color.Transparent,
                contentColor = colorScheme.primary
            )
        }

        // onSurfaceVariant is the same disabled content colour that FILLED, OUTLINE and FILTER
        // use.
        override fun disabledStyle(colorScheme: ColorScheme): ButtonColors {
            return ButtonColors(
                containerColor = Color.Transparent,
                contentColor = colorScheme.onSurfaceVariant
            )
        }

        override fun focusedStyle(colorScheme: ColorScheme): ButtonColors {
            return enabledStyle(colorScheme)
        }

        override fun pressedStyle(colorScheme: ColorScheme): ButtonColors {
            return enabledStyle(colorScheme)
        }

        override fun hoveredStyle(colorScheme: ColorScheme): ButtonColors {
            return enabledStyle(colorScheme)
        }

    },
    /**
     * Error-coloured text with no container fill or stroke. Unlike TEXT, disabled keeps the error
     * colour because it returns enabledStyle.
     */
    TEXT_DESTRUCTIVE {
        override fun enabledStyle(colorScheme: ColorScheme): ButtonColors {
            return ButtonColors(
                containerColor = Color.Transparent,
                contentColor = colorScheme.error
            )
        }

        override fun disabledStyle(colorScheme: ColorScheme): ButtonColors {
            return enabledStyle(colorScheme)
        }

        override fun focusedStyle(colorScheme: ColorScheme): ButtonColors {
            return enabledStyle(colorScheme)
        }

        override fun pressedStyle(colorScheme: ColorScheme): ButtonColors {
            return enabledStyle(colorScheme)
        }

        override fun hoveredStyle(colorScheme: ColorScheme): ButtonColors {
            return enabledStyle(colorScheme)
        }

    };

    /** Each constant gives its colours for the state. */
    abstract fun enabledStyle(colorScheme: ColorScheme): ButtonColors
    /**
     * Where a state delegates to enabledStyle, each call still builds a new ButtonColors, so
     * callers get equal but separate instances.
     */
    abstract fun disabledStyle(colorScheme: ColorScheme): ButtonColors
    abstract fun focusedStyle(colorScheme: ColorScheme): ButtonColors
    abstract fun pressedStyle(colorScheme: ColorScheme): ButtonColors
    abstract fun hoveredStyle(colorScheme: ColorScheme): ButtonColors
}

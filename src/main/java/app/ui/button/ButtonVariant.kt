package app.ui.button

import S.*
import o0.*

enum class ButtonVariant {
    /**
     * Focused, pressed and hovered all reuse the enabled colors, so only disabled differs.
     */
    FILLED {
        override fun enabledStyle(colorScheme: q_2): ButtonColors {
            return ButtonColors(
                containerColor = colorScheme.H(),
                contentColor = colorScheme.x()
            )
        }

        override fun disabledStyle(colorScheme: q_2): ButtonColors {
            return ButtonColors(
                containerColor = colorScheme.P(),
                contentColor = colorScheme.C()
            )
        }

        override fun focusedStyle(colorScheme: q_2): ButtonColors {
            return enabledStyle(colorScheme)
        }

        override fun pressedStyle(colorScheme: q_2): ButtonColors {
            return enabledStyle(colorScheme)
        }

        override fun hoveredStyle(colorScheme: q_2): ButtonColors {
            return enabledStyle(colorScheme)
        }
    },
    /**
     * The enabled stroke uses the same color as the content.
     */
    OUTLINE {
        override fun enabledStyle(colorScheme: q_2): ButtonColors {
            return ButtonColors(
                containerColor = y0_2.b.e(),
                contentColor = colorScheme.H(),
                strokeColor = colorScheme.H()
            )
        }

        // The disabled stroke uses Q instead of the content color.
        override fun disabledStyle(colorScheme: q_2): ButtonColors {
            return ButtonColors(
                containerColor = colorScheme.O(),
                contentColor = colorScheme.C(),
                strokeColor = colorScheme.Q()
            )
        }

        override fun focusedStyle(colorScheme: q_2): ButtonColors {
            return enabledStyle(colorScheme)
        }

        override fun pressedStyle(colorScheme: q_2): ButtonColors {
            return enabledStyle(colorScheme)
        }

        override fun hoveredStyle(colorScheme: q_2): ButtonColors {
            return enabledStyle(colorScheme)
        }
    },
    /**
     * Unlike every other constant, hovered switches to a filled look with container H, content x
     * and stroke H. Disabled matches OUTLINE's disabled colors.
     */
    FILTER {
        // The stroke comes from Q here, where OUTLINE uses H.
        override fun enabledStyle(colorScheme: q_2): ButtonColors {
            return ButtonColors(
                containerColor = y0_2.b.e(),
                contentColor = colorScheme.H(),
                strokeColor = colorScheme.Q()
            )
        }

        override fun disabledStyle(colorScheme: q_2): ButtonColors {
            return ButtonColors(
                containerColor = colorScheme.O(),
                contentColor = colorScheme.C(),
                strokeColor = colorScheme.Q()
            )
        }

        override fun focusedStyle(colorScheme: q_2): ButtonColors {
            return enabledStyle(colorScheme)
        }

        override fun pressedStyle(colorScheme: q_2): ButtonColors {
            return enabledStyle(colorScheme)
        }

        override fun hoveredStyle(colorScheme: q_2): ButtonColors {
            return ButtonColors(
                containerColor = colorScheme.H(),
                contentColor = colorScheme.x(),
                strokeColor = colorScheme.H()
            )
        }
    },
    /**
     * Every state returns the enabled colors, so a disabled button looks the same as an enabled
     * one.
     */
    FILLED_PROMO {
        override fun enabledStyle(colorScheme: q_2): ButtonColors {
            return ButtonColors(
                containerColor = colorScheme.W(),
                contentColor = colorScheme.D(),
                strokeColor = colorScheme.D()
            )
        }

        override fun disabledStyle(colorScheme: q_2): ButtonColors {
            return enabledStyle(colorScheme)
        }

        override fun focusedStyle(colorScheme: q_2): ButtonColors {
            return enabledStyle(colorScheme)
        }

        override fun pressedStyle(colorScheme: q_2): ButtonColors {
            return enabledStyle(colorScheme)
        }

        override fun hoveredStyle(colorScheme: q_2): ButtonColors {
            return enabledStyle(colorScheme)
        }
    },
    /**
     * As with FILLED_PROMO, disabled reuses the enabled colors.
     */
    FILLED_DESTRUCTIVE {
        override fun enabledStyle(colorScheme: q_2): ButtonColors {
            return ButtonColors(
                containerColor = colorScheme.p(),
                contentColor = colorScheme.v()
            )
        }

        override fun disabledStyle(colorScheme: q_2): ButtonColors {
            return enabledStyle(colorScheme)
        }

        override fun focusedStyle(colorScheme: q_2): ButtonColors {
            return enabledStyle(colorScheme)
        }

        override fun pressedStyle(colorScheme: q_2): ButtonColors {
            return enabledStyle(colorScheme)
        }

        override fun hoveredStyle(colorScheme: q_2): ButtonColors {
            return enabledStyle(colorScheme)
        }
    },
    /**
     * As with FILLED_PROMO, disabled reuses the enabled colors.
     */
    OUTLINE_DESTRUCTIVE {
        override fun enabledStyle(colorScheme: q_2): ButtonColors {
            return ButtonColors(
                containerColor = y0_2.b.e(),
                contentColor = colorScheme.p(),
                strokeColor = colorScheme.p()
            )
        }

        override fun disabledStyle(colorScheme: q_2): ButtonColors {
            return enabledStyle(colorScheme)
        }

        override fun focusedStyle(colorScheme: q_2): ButtonColors {
            return enabledStyle(colorScheme)
        }

        override fun pressedStyle(colorScheme: q_2): ButtonColors {
            return enabledStyle(colorScheme)
        }

        override fun hoveredStyle(colorScheme: q_2): ButtonColors {
            return enabledStyle(colorScheme)
        }
    },
    /**
     * Enabled and disabled share the container from y0_2.b.e(), and only the content color
     * changes.
     */
    TEXT {
        override fun enabledStyle(colorScheme: q_2): ButtonColors {
            return ButtonColors(
                containerColor = y0_2.b.e(),
                contentColor = colorScheme.H()
            )
        }

        override fun disabledStyle(colorScheme: q_2): ButtonColors {
            return ButtonColors(
                containerColor = y0_2.b.e(),
                contentColor = colorScheme.C()
            )
        }

        override fun focusedStyle(colorScheme: q_2): ButtonColors {
            return enabledStyle(colorScheme)
        }

        override fun pressedStyle(colorScheme: q_2): ButtonColors {
            return enabledStyle(colorScheme)
        }

        override fun hoveredStyle(colorScheme: q_2): ButtonColors {
            return enabledStyle(colorScheme)
        }

    },
    /**
     * As with FILLED_PROMO, disabled reuses the enabled colors.
     */
    TEXT_DESTRUCTIVE {
        override fun enabledStyle(colorScheme: q_2): ButtonColors {
            return ButtonColors(
                containerColor = y0_2.b.e(),
                contentColor = colorScheme.p()
            )
        }

        override fun disabledStyle(colorScheme: q_2): ButtonColors {
            return enabledStyle(colorScheme)
        }

        override fun focusedStyle(colorScheme: q_2): ButtonColors {
            return enabledStyle(colorScheme)
        }

        override fun pressedStyle(colorScheme: q_2): ButtonColors {
            return enabledStyle(colorScheme)
        }

        override fun hoveredStyle(colorScheme: q_2): ButtonColors {
            return enabledStyle(colorScheme)
        }

    };

    /** Each constant gives its colours for the state. */
    abstract fun enabledStyle(colorScheme: q_2): ButtonColors
    abstract fun disabledStyle(colorScheme: q_2): ButtonColors
    abstract fun focusedStyle(colorScheme: q_2): ButtonColors
    abstract fun pressedStyle(colorScheme: q_2): ButtonColors
    abstract fun hoveredStyle(colorScheme: q_2): ButtonColors
}

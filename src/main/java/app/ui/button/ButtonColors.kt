package app.ui.button

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * The colours of a button in one state. Without a stroke colour, no stroke shows; the optional
 * disabled-content and icon colours are null where a control has none of its own.
 */
@Immutable
data class ButtonColors(
    val containerColor: Color = Color.Transparent,
    val contentColor: Color = Color.Unspecified,
    val strokeColor: Color = Color.Transparent,
    val disabledContentColor: Color? = null,
    val iconColor: Color? = null,
)

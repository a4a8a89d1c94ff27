/*
 * Draws a Material3 radio button coloured from the app scheme, with a focus outline. One colour is
 * picked from the enabled and selected flags and fills every slot of the radio colours. Focus is
 * read from the same interaction source that is handed to the Material radio, so focusing the
 * radio switches the outline on.
 */
package component.compose

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.material3.RadioButton as MaterialRadioButton
import androidx.compose.material3.RadioButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme2.LocalAppColorScheme as LocalAppColors
import app.theme2.dimens

@Composable
fun RadioButton(
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    enabled: Boolean = true,
    onClick: (() -> Unit)? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    val focused by interactionSource.collectIsFocusedAsState()
    val colors = LocalAppColors.current
    // Radio color for the current state, used for every state of the radio colors
    val color by remember(colors, selected, enabled) {
        derivedStateOf {
            when {
                !enabled -> colors.onSurfaceVariant
                selected -> colors.inversePrimary
                else -> colors.primary
            }
        }
    }

    val border = dimens.focus
    val focusable = focused

    // drawFocus is turned on only while focused, with square corners and the theme's focus stroke
    // width.
    MaterialRadioButton(
        selected = selected,
        onClick = onClick,
        modifier = modifier.drawFocus(
            enabled = focusable,
            color = colors.surfaceContainer,
            cornerRadius = 0.dp,
            strokeWidth = border,
        ),
        enabled = enabled,
        colors = RadioButtonColors(color, color, color, color),
        interactionSource = interactionSource
    )
}

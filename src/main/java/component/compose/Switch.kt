/*
 * Wraps the Material 3 switch with theme colors and adds a translucent halo behind the thumb while
 * it is pressed. The same interaction source is both watched for presses and handed to the switch,
 * so the halo follows real touches on it.
 */
package component.compose

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.unit.dp
import app.theme2.AppTheme

@Composable
fun Switch(
    modifier: Modifier = Modifier,
    checked: Boolean = false,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onCheckChanged: (Boolean) -> Unit,
) = run {
    val colors = AppTheme.colorScheme
    val isPressed by interactionSource.collectIsPressedAsState()
    // While pressed, the thumb gets a translucent halo.
    val thumbModifier = remember(isPressed, colors) {
        if (isPressed)
            Modifier
                .size(SwitchDefaults.IconSize)
                .drawBehind {
                    drawCircle(
                        color = colors.primary.copy(alpha = 0.14f),
                        radius = 40.dp.toPx() / 2
                    )
                }
        else Modifier.size(SwitchDefaults.IconSize)
    }

    androidx.compose.material3.Switch(
        checked = checked,
        onCheckedChange = onCheckChanged,
        modifier = modifier,
        enabled = enabled,
        colors = SwitchDefaults.colors().copy(
            checkedThumbColor = colors.surface,
            checkedTrackColor = colors.secondary,
            checkedBorderColor = colors.secondary,
            uncheckedThumbColor = colors.surface,
            uncheckedTrackColor = colors.outline,
            uncheckedBorderColor = colors.outline,
            disabledCheckedThumbColor = colors.surface,
            disabledCheckedTrackColor = colors.surfaceVariant,
            disabledCheckedBorderColor = colors.surfaceVariant,
        ),
        thumbContent = { Box(thumbModifier) },
        interactionSource = interactionSource,
    )
}

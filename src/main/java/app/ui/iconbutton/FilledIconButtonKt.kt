/*
 * Turns an IconButtonProperties value into a call to the shared IconButton with the filled look.
 * The public composable resolves the icon resource to a Painter and copies the description,
 * enabled flag and button type. The private one adds the filled shape and the FILLED variant, then
 * forwards everything unchanged.
 */
package app.ui.iconbutton

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import app.ui.button.ButtonShape
import app.ui.button.IconButtonProperties
import app.ui.button.IconButtonVariant

/**
 * The interaction source is remembered per call site unless the caller passes one, and passing one
 * lets the caller observe presses.
 */
@Composable
fun FilledIconButton(
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    properties: IconButtonProperties,
    onClick: () -> Unit,
) {
    renderFilledIconButton(
        modifier = modifier,
        painter = painterResource(properties.icon),
        contentDescription = properties.iconDescription,
        enabled = properties.isEnabled,
        buttonShape = properties.buttonType,
        interactionSource = interactionSource,
        onClick = onClick,
    )
}

/**
 * FilledIconButton never passes shape or variant, so they stay IconButtonDefaults.filledShape and
 * FILLED, while buttonShape receives properties.buttonType.
 */
@Composable
private fun renderFilledIconButton(
    modifier: Modifier = Modifier,
    painter: Painter,
    contentDescription: String? = null,
    enabled: Boolean = true,
    shape: Shape = IconButtonDefaults.filledShape,
    variant: IconButtonVariant = IconButtonVariant.FILLED,
    buttonShape: ButtonShape = ButtonShape.FilledLarge,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onClick: () -> Unit,
) {
    IconButton(
        modifier = modifier,
        icon = painter,
        contentDescription = contentDescription,
        enabled = enabled,
        shape = shape,
        color = variant,
        buttonType = buttonShape,
        interactionSource = interactionSource,
        onClick = onClick,
    )
}

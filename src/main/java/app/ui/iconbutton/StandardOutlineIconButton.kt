/*
 * Renders an outline icon button from an IconButtonProperties value. The public composable
 * resolves the icon and optional active icon into painters and forwards them, with the enabled,
 * active and buttonType values, to a private helper. The helper supplies CircleShape and the
 * STANDARD_OUTLINE variant, then calls IconButton.
 */
package app.ui.iconbutton

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.CircleShape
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
 * A caller-supplied interaction source receives the interactions that IconButton emits. Without
 * one, a remembered instance is kept for this call site.
 */
@Composable
fun StandardOutlineIconButton(
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    properties: IconButtonProperties,
    onClick: () -> Unit,
) {
    val iconPainter = painterResource(properties.icon)
    // Null when properties has no active icon, so IconButton gets no separate painter for the
    // active state.
    val activeIconPainter = properties.activeIcon?.let { painterResource(it) }

    renderStandardOutlineIconButtonImpl(
        modifier = modifier,
        painter = iconPainter,
        activePainter = activeIconPainter,
        contentDescription = properties.iconDescription,
        enabled = properties.isEnabled,
        active = properties.isActive,
        shape = properties.buttonType,
        interactionSource = interactionSource,
        onClick = onClick,
    )
}

/**
 * This helper is reached only from StandardOutlineIconButton, which always passes shape, so the
 * StandardOutlineLarge default is not used there. colors and variant are never passed, so they
 * stay CircleShape and STANDARD_OUTLINE.
 */
@Composable
private fun renderStandardOutlineIconButtonImpl(
    modifier: Modifier = Modifier,
    painter: Painter,
    activePainter: Painter? = null,
    contentDescription: String? = null,
    enabled: Boolean = true,
    active: Boolean = false,
    colors: Shape = CircleShape,
    variant: IconButtonVariant = IconButtonVariant.STANDARD_OUTLINE,
    shape: ButtonShape = ButtonShape.StandardOutlineLarge,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onClick: () -> Unit,
) {
    // The argument names differ from the targets: colors goes to shape, variant to color, shape to
    // buttonType, and active to isToggled.
    IconButton(
        modifier = modifier,
        icon = painter,
        activeIcon = activePainter,
        contentDescription = contentDescription,
        enabled = enabled,
        isToggled = active,
        shape = colors,
        color = variant,
        buttonType = shape,
        interactionSource = interactionSource,
        onClick = onClick,
    )
}

/*
 * Renders an icon button from an IconButtonProperties value. The public composable turns the icon
 * resource ids into painters and passes them, with the enabled, active and buttonType values, to a
 * private helper. The helper adds CircleShape and the STANDARD variant, then calls IconButton.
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
 * The default interaction source is remembered, so it persists across recompositions at this call
 * site.
 */
@Composable
fun StandardIconButton(
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    properties: IconButtonProperties,
    onClick: () -> Unit,
) {
    val iconPainter = painterResource(properties.icon)
    // Null when properties has no active icon, so IconButton gets no separate painter for the
    // active state.
    val activeIconPainter = properties.activeIcon?.let { painterResource(it) }

    renderStandardIconButtonImpl(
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
 * Only StandardIconButton calls this helper, and it always passes shape, so the StandardLarge
 * default is unused on that path. colors and variant are never passed, so they always keep
 * CircleShape and STANDARD.
 */
@Composable
private fun renderStandardIconButtonImpl(
    modifier: Modifier = Modifier,
    painter: Painter,
    activePainter: Painter? = null,
    contentDescription: String? = null,
    enabled: Boolean = true,
    active: Boolean = false,
    colors: Shape = CircleShape,
    variant: IconButtonVariant = IconButtonVariant.STANDARD,
    shape: ButtonShape = ButtonShape.StandardLarge,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onClick: () -> Unit,
) {
    // The parameter named colors feeds IconButton's shape, variant feeds color, shape feeds
    // buttonType, and active is passed as isToggled.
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

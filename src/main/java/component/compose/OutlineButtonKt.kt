/*
 * Renders an outline-style button from a ButtonProperties bundle by turning its icon resource ids
 * into painters and passing everything to the shared Button composable. The public OutlineButton
 * unpacks the properties, and the private helper chooses between the plain and destructive outline
 * variants, so callers never pick a variant directly.
 */
package component.compose

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import app.ui.button.ButtonProperties
import app.ui.button.ButtonType
import app.ui.button.ButtonVariant

/**
 * The destructive flag is the only input that changes the variant: false gives OUTLINE and true
 * gives OUTLINE_DESTRUCTIVE, while every other argument passes through to Button unchanged.
 */
@Composable
private fun drawOutlineButton(
    modifier: Modifier = Modifier,
    text: String? = null,
    leadingIcon: Painter? = null,
    trailingIcon: Painter? = null,
    enabled: Boolean = true,
    loading: Boolean = false,
    destructive: Boolean = false,
    buttonType: ButtonType = ButtonType.OutlineLarge,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onClick: () -> Unit,
) {
    Button(
        modifier,
        text,
        leadingIcon,
        trailingIcon,
        enabled = enabled,
        loading = loading,
        buttonType = buttonType,
        buttonVariant = if (!destructive) ButtonVariant.OUTLINE else ButtonVariant.OUTLINE_DESTRUCTIVE,
        interactionSource = interactionSource,
        onClick = onClick,
    )
}

@Composable
fun OutlineButton(
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    properties: ButtonProperties,
    onClick: () -> Unit,
) {
    // Each icon is converted with painterResource only when its id is non-null, so a property
    // without an icon reaches Button as a null painter.
    drawOutlineButton(
        modifier,
        properties.text,
        properties.leadingIcon?.let { painterResource(it) },
        properties.trailingIcon?.let { painterResource(it) },
        properties.isEnabled,
        properties.isLoading,
        properties.isDestructive,
        properties.buttonType,
        interactionSource,
        onClick,
    )
}

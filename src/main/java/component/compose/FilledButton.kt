/*
 * Draws a filled-style button by handing off to the shared Button composable. The public overload
 * unpacks a ButtonProperties into text, flags and icon painters, then calls the private overload.
 * The private overload picks the filled or filled-destructive variant and passes everything on to
 * Button. The public overload's default creates and remembers the interaction source, so the
 * private overload's own default is never used on that path.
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
 * Filled button - uses Button with filled variant
 */
@Composable
private fun FilledButton(
    modifier: Modifier = Modifier,
    text: String? = null,
    leadingIcon: Painter? = null,
    trailingIcon: Painter? = null,
    enabled: Boolean = true,
    loading: Boolean = false,
    destructive: Boolean = false,
    type: ButtonType = ButtonType.FilledLarge,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onClick: () -> Unit
) {
    // Only the destructive flag affects the variant; the button type, FilledLarge by default,
    // passes through unchanged.
    val variant = if (destructive) ButtonVariant.FILLED_DESTRUCTIVE else ButtonVariant.FILLED
    // Every argument except the variant reaches Button exactly as received.
    Button(
        interactionSource = interactionSource,
        onClick = onClick,
        modifier = modifier,
        text = text,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        enabled = enabled,
        loading = loading,
        buttonType = type,
        buttonVariant = variant
    )
}

/**
 * Filled button with ButtonProperties
 */
@Composable
fun FilledButton(
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    properties: ButtonProperties = ButtonProperties(
        buttonType = ButtonType.FilledLarge
    ),
    onClick: () -> Unit
) {
    // A null resource id stays null and skips painterResource, which is composable and so must be
    // called here during composition.
    val leadingIcon = properties.leadingIcon?.let { painterResource(it) }
    val trailingIcon = properties.trailingIcon?.let { painterResource(it) }
    
    // Named arguments such as text and destructive resolve this call to the private overload.
    FilledButton(
        modifier = modifier,
        text = properties.text,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        enabled = properties.isEnabled,
        loading = properties.isLoading,
        destructive = properties.isDestructive,
        type = properties.buttonType,
        interactionSource = interactionSource,
        onClick = onClick
    )
}

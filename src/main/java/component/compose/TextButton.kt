/*
 * Renders a text-style button by converting a ButtonProperties value into explicit arguments for
 * the shared Button composable. The public TextButton turns icon resource ids into painters and
 * calls the private implementation. That implementation picks the variant and passes every other
 * argument through unchanged.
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

// ---------- Internal implementation ----------
@Composable
private fun textButtonImpl(
    modifier: Modifier = Modifier,
    text: String? = null,
    leadingIcon: Painter? = null,
    trailingIcon: Painter? = null,
    enabled: Boolean = true,
    loading: Boolean = false,
    destructive: Boolean = false,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onClick: () -> Unit,
) {
    // Only the destructive flag chooses the variant: true gives TEXT_DESTRUCTIVE and false gives
    // TEXT. Enabled and loading play no part in the choice.
    val variant = when {
        destructive -> ButtonVariant.TEXT_DESTRUCTIVE
        else -> ButtonVariant.TEXT
    }
    // ButtonType.Text is fixed here, so any buttonType set in the caller's ButtonProperties has no
    // effect on the rendered button.
    return Button(
        modifier = modifier,
        text = text,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        enabled = enabled,
        loading = loading,
        buttonType = ButtonType.Text,
        buttonVariant = variant,
        interactionSource = interactionSource,
        onClick = onClick,
    )

}

// ---------- Public API ----------
@Composable
fun TextButton(
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    properties: ButtonProperties = ButtonProperties(buttonType = ButtonType.Text),
    onClick: () -> Unit,
) {
    // A null leadingIcon or trailingIcon id skips painterResource and passes null for that side.
    // The remembered interactionSource default keeps one source for each call site across
    // recompositions.
    textButtonImpl(
        modifier = modifier,
        text = properties.text,
        leadingIcon = properties.leadingIcon?.let { painterResource(it) },
        trailingIcon = properties.trailingIcon?.let { painterResource(it) },
        enabled = properties.isEnabled,
        loading = properties.isLoading,
        destructive = properties.isDestructive,
        interactionSource = interactionSource,
        onClick = onClick,
    )
}

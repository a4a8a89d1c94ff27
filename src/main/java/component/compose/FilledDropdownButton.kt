/*
 * Draws a filled-style dropdown button, generic over the item type T, by handing off to
 * DropdownButton. The public overload takes a ButtonProperties, resolves only its leading icon to
 * a painter and calls the private overload. The private overload chooses the filled or
 * filled-destructive variant and passes the items and callbacks on. onItemClick receives an item
 * together with an Int supplied by DropdownButton. onExpandedChange is optional and passed on as
 * null when absent.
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
 * Dropdown button filled implementation
 */
@Composable
private fun <T> FilledDropdownButton(
    modifier: Modifier = Modifier,
    text: String? = null,
    leadingIcon: Painter? = null,
    enabled: Boolean = true,
    loading: Boolean = false,
    destructive: Boolean = false,
    type: ButtonType = ButtonType.FilledLarge,
    items: List<T>,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onExpandedChange: ((Boolean) -> Unit)? = null,
    onItemClick: (T, Int) -> Unit
) {
    // As in FilledButton, destructive selects FILLED_DESTRUCTIVE and otherwise FILLED; type is not
    // consulted.
    val variant = if (destructive) ButtonVariant.FILLED_DESTRUCTIVE else ButtonVariant.FILLED
    // Both callbacks reach DropdownButton unwrapped, so their timing and arguments are whatever
    // DropdownButton provides.
    DropdownButton(
        modifier = modifier,
        text = text,
        leadingIcon = leadingIcon,
        enabled = enabled,
        loading = loading,
        buttonType = type,
        items = items,
        variant = variant,
        interactionSource = interactionSource,
        onExpandedChange = onExpandedChange,
        onItemClick = onItemClick
    )
}

/**
 * Filled dropdown button with ButtonProperties
 */
@Composable
fun <T> FilledDropdownButton(
    modifier: Modifier = Modifier,
    properties: ButtonProperties = ButtonProperties(
        buttonType = ButtonType.FilledLarge
    ),
    items: List<T>,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onExpandedChange: ((Boolean) -> Unit)? = null,
    onItemClick: (T, Int) -> Unit
) {
    // Only the leading icon is resolved: trailingIcon in ButtonProperties is not read, because the
    // private overload takes no trailing icon.
    val leadingIcon = properties.leadingIcon?.let { painterResource(it) }
    
    // Named arguments such as text and destructive resolve this call to the private overload;
    // items and both callbacks pass through unchanged.
    FilledDropdownButton(
        modifier = modifier,
        text = properties.text,
        leadingIcon = leadingIcon,
        enabled = properties.isEnabled,
        loading = properties.isLoading,
        destructive = properties.isDestructive,
        type = properties.buttonType,
        items = items,
        interactionSource = interactionSource,
        onExpandedChange = onExpandedChange,
        onItemClick = onItemClick
    )
}

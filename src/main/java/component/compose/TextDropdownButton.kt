/*
 * Builds a text-style dropdown button on top of the shared DropdownButton composable, with
 * ButtonType.Text fixed. One overload takes explicit text, icon and state arguments. The other
 * takes a ButtonProperties and unpacks it into the first. The explicit overload maps the
 * destructive flag to a variant and forwards the item list and both callbacks unchanged.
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
 * The items list is required. onItemClick receives the item string together with an Int.
 * onItemSelected defaults to null and is passed through to DropdownButton as given.
 */
@Composable
fun TextDropdownButton(
    modifier: Modifier = Modifier,
    text: String? = null,
    leadingIcon: Painter? = null,
    enabled: Boolean = true,
    loading: Boolean = false,
    destructive: Boolean = false,
    items: List<String>,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onItemSelected: ((String) -> Unit)? = null,
    onItemClick: (String, Int) -> Unit,
) {
    // Uses the same mapping as TextButton: destructive true gives TEXT_DESTRUCTIVE, otherwise
    // TEXT.
    val variant = if (destructive) ButtonVariant.TEXT_DESTRUCTIVE else ButtonVariant.TEXT
    DropdownButton(
        modifier = modifier,
        text = text,
        leadingIcon = leadingIcon,
        enabled = enabled,
        loading = loading,
        buttonType = ButtonType.Text,
        items = items,
        variant = variant,
        interactionSource = interactionSource,
        onItemSelected = onItemSelected,
        onItemClick = onItemClick,
    )
}

/**
 * This overload never reads trailingIcon or buttonType from properties, so neither affects the
 * dropdown.
 */
@Composable
fun TextDropdownButton(
    modifier: Modifier = Modifier,
    properties: ButtonProperties = ButtonProperties(buttonType = ButtonType.Text),
    items: List<String>,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onItemSelected: ((String) -> Unit)? = null,
    onItemClick: (String, Int) -> Unit,
) {
    // A leadingIcon resource id becomes a painter through painterResource, while a null id stays
    // null.
    TextDropdownButton(
        modifier = modifier,
        text = properties.text,
        leadingIcon = properties.leadingIcon?.let { painterResource(it) },
        enabled = properties.isEnabled,
        loading = properties.isLoading,
        destructive = properties.isDestructive,
        items = items,
        interactionSource = interactionSource,
        onItemSelected = onItemSelected,
        onItemClick = onItemClick,
    )
}

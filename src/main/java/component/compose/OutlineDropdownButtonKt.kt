/*
 * Renders an outline-style dropdown button from a ButtonProperties bundle by passing it to the
 * shared DropdownButton composable. The public entry point unpacks the properties and resolves
 * only the leading icon into a painter, because no trailing icon is passed on. The private helper
 * maps the destructive flag to an outline variant. Menu items are composable lambdas, and a
 * selection comes back through onItemClick with the item and its index.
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

@Composable
private fun drawOutlineDropdownButton(
    modifier: Modifier = Modifier,
    text: String? = null,
    leadingIcon: Painter? = null,
    enabled: Boolean = true,
    loading: Boolean = false,
    destructive: Boolean = false,
    buttonType: ButtonType = ButtonType.OutlineLarge,
    items: List<@Composable () -> Any>,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onExpandedChange: ((Boolean) -> Unit)? = null,
    onItemClick: (item: Any, index: Int) -> Unit,
) {
    // The arguments up to the variant are positional, so their order must match DropdownButton's
    // parameter list. The variant is OUTLINE unless destructive is true, in which case it is
    // OUTLINE_DESTRUCTIVE.
    DropdownButton(
        modifier,
        text,
        leadingIcon,
        enabled,
        loading,
        buttonType,
        items,
        if (!destructive) ButtonVariant.OUTLINE else ButtonVariant.OUTLINE_DESTRUCTIVE,
        interactionSource = interactionSource,
        onExpandedChange = onExpandedChange,
        onItemClick = onItemClick,
    )
}

/**
 * When the caller gives no properties, the button uses default ButtonProperties with the
 * OutlineLarge type.
 */
@Composable
fun OutlineDropdownButton(
    modifier: Modifier = Modifier,
    properties: ButtonProperties = ButtonProperties(buttonType = ButtonType.OutlineLarge),
    items: List<@Composable () -> Any>,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onExpandedChange: ((Boolean) -> Unit)? = null,
    onItemClick: (item: Any, index: Int) -> Unit,
) {
    drawOutlineDropdownButton(
        modifier,
        properties.text,
        leadingIcon = properties.leadingIcon?.let { painterResource(it) },
        properties.isEnabled,
        properties.isLoading,
        properties.isDestructive,
        properties.buttonType,
        items,
        interactionSource,
        onExpandedChange,
        onItemClick,
    )
}

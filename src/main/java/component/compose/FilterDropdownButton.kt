/*
 * Builds a filter-styled dropdown button whose menu is filled from an untyped item list. The
 * properties-based overload converts the leading icon to a painter and forwards to a plain-value
 * overload. That overload hands everything to DropdownButton with the filter type, variant and
 * full shape fixed. No trailing icon is passed, so properties.trailingIcon has no effect here.
 */
package component.compose

import androidx.compose.ui.res.painterResource
import app.theme2.shapes
import app.ui.button.ButtonProperties
import app.ui.button.ButtonType
import app.ui.button.ButtonVariant
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/**
 * When itemLabel is given, it maps each untyped item to its text. onItemClick is the only callback
 * and receives an item plus an Int.
 */
@Composable
fun FilterDropdownButton(
    modifier: Modifier = Modifier,
    properties: ButtonProperties,
    items: List<Any>,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    itemLabel: ((Any)->String)? = null,
    onItemClick: ((Any, Int) -> Unit)
) {
    FilterDropdownButton(
        modifier = modifier,
        text = properties.text,
        leadingIcon = properties.leadingIcon?.let { painterResource(it) },
        isEnabled = properties.isEnabled,
        isLoading = properties.isLoading,
        items = items,
        interactionSource = interactionSource,
        itemLabel = itemLabel,
        onItemClick = onItemClick
    )
}

/**
 * Callers who already have a Painter can use this overload directly and skip ButtonProperties. The
 * filter styling still cannot be changed.
 */
@Composable
fun FilterDropdownButton(
    modifier: Modifier = Modifier,
    text: String?=null,
    leadingIcon: Painter?=null,
    isEnabled: Boolean=true,
    isLoading: Boolean=false,
    items: List<Any>,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    itemLabel: ((Any)->String)? = null,
    onItemClick: ((Any, Int) -> Unit)
) {
    // The type, variant and shape match FilterButton, so both kinds of filter control look alike.
    DropdownButton(
        modifier = modifier,
        text = text,
        leadingIcon = leadingIcon,
        enabled = isEnabled,
        loading = isLoading,
        buttonType = ButtonType.Filter,
        items = items,
        interactionSource = interactionSource,
        itemLabel = itemLabel,
        variant = ButtonVariant.FILTER,
        shape = shapes.full,
        onItemClick = onItemClick
    )

}

/*
 * Renders a button that anchors an exposed dropdown menu of items, with the open flag held in
 * local remembered state. The menu box changes that flag through onExpanded, which also reports it
 * to the caller. Dismissing the menu or choosing a row closes it directly. The button's own click
 * reports the current text through onItemSelected, while a row click reports the item and its
 * index through onItemClick. Each row shows the item itself when it is a DropdownItem, otherwise a
 * label built from itemLabel or toString.
 */
package component.compose

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.MenuAnchorType
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import app.ui.button.ButtonType
import app.ui.button.ButtonVariant
import app.ui.button.DropdownItem
import app.resid.DrawableIds
import app.theme2.shapes

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun <T> DropdownButton(
    modifier: Modifier = Modifier,
    text: String? = null,
    leadingIcon: Painter? = null,
    enabled: Boolean = true,
    loading: Boolean = false,
    buttonType: ButtonType,
    items: List<T>,
    variant: ButtonVariant,
    shape: CornerBasedShape = shapes.medium,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    itemLabel: ((T) -> String)? = null,
    onExpandedChange: ((Boolean) -> Unit)? = null,
    onItemSelected: ((String) -> Unit)? = null,
    onItemClick: (T, Int) -> Unit,
) {
    // Starts collapsed and survives recomposition, but is reset if the button leaves the
    // composition.
    var expanded by remember { mutableStateOf(false) }

    // Remembered per onExpandedChange, so the box keeps the same callback across recompositions.
    // Expansion state lives here; callers are only told of it.
    val onExpanded = remember(onExpandedChange) { { value: Boolean -> expanded = value; onExpandedChange?.invoke(value); Unit } }
    // Keyed on onItemSelected and text, so a stale callback or label is never reported. A null
    // onItemSelected or text makes the button click do nothing.
    val onItemSelect = remember(onItemSelected, text) {
        {
            text?.let { onItemSelected?.invoke(it) }
        }
    }

    // Dismissal clears the flag without calling onExpandedChange, so callers are told only of
    // changes that pass through onExpanded.
    val onDismiss = remember { { expanded = false } }

    ExposedDropdownMenuBox(
        expanded = expanded,
        onExpandedChange = onExpanded,
        modifier = modifier,
    ) {
        // PrimaryNotEditable marks the anchor as a non-editable control. Anchor control is fixed
        // to enabled and does not follow the enabled parameter.
        val menuAnchor = Modifier.menuAnchor(
            type = MenuAnchorType.PrimaryNotEditable,
            enabled = true,
        )

        // The trailing icon is picked from the open flag on each recomposition, so it swaps
        // whenever the menu opens or closes.
        val trailingIcon = painterResource(
            id = if (expanded) DrawableIds.dropdownExpanded else DrawableIds.dropdownCollapsed,
        )

        Button(
            modifier = menuAnchor,
            buttonType = buttonType,
            text = text,
            leadingIcon = leadingIcon,
            trailingIcon = trailingIcon,
            onClick = { onItemSelect() },
            enabled = enabled,
            loading = loading,
            buttonVariant = variant,
            shape = shape,
            interactionSource = interactionSource,
        )

        ExposedDropdownMenu(
            expanded = expanded,
            onDismissRequest = onDismiss,
        ) {
            // With an empty list the menu has no rows. Each row's click lambda is keyed on
            // onItemClick, index and item, so a changed list builds a new lambda instead of
            // reporting an old item.
            items.forEachIndexed { index, item ->
                val onClick = remember(onItemClick, index, item) {
                    {
                        // Closing here also bypasses onExpandedChange, and the menu closes before
                        // the caller's handler runs.
                        expanded = false
                        onItemClick(item, index)
                    }
                }

                // For items [1, 2] of type Int with no itemLabel, the rows read "1" and "2". An
                // item that is already a DropdownItem is shown unchanged.
                MenuItem(
                    dropdownItem = item as? DropdownItem ?: DropdownItem(itemLabel?.invoke(item) ?: item.toString()),
                    onClick = onClick,
                )

                // No divider after the last item
                if (index < items.size - 1) {
                    // With three items, the rows at index 0 and 1 each get a divider, which gives
                    // two dividers.
                    HorizontalDivider()
                }
            }
        }
    }
}

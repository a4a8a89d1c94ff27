package component.compose

import G.a_2
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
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
import theme.getShapes

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DropdownButton(
    modifier: Modifier = Modifier,
    text: String? = null,
    icon: Painter? = null,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    buttonType: ButtonType,
    items: List<DropdownItem>,
    colors: ButtonVariant,
    shape: a_2 = getShapes().d(),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onSelected: ((String?) -> Unit)? = null,
    onItemClick: (Int, DropdownItem) -> Unit,
) {
    var expanded by remember { mutableStateOf(false) }

    // Remembered once, so the box keeps the same callback across recompositions. Expansion state
    // lives here, not with callers.
    val onExpandedChange = remember { { value: Boolean -> expanded = value } }
    // Keyed on onSelected and text, so a stale callback or label is never reported. A null
    // onSelected makes the button click do nothing.
    val onItemSelect = remember(onSelected, text) {
        {
            onSelected?.invoke(text)
        }
    }

    // Dismissal only collapses the menu; no item is reported.
    val onDismiss = remember { { expanded = false } }

    ExposedDropdownMenuBox(
        expanded = expanded,
        onExpandedChange = onExpandedChange,
        modifier = modifier,
    ) {
        val menuAnchor = Modifier.menuAnchor(
            type = S.Z_2.b.b(),
            enabled = true,
        )

        val trailingIcon = painterResource(
            id = if (expanded) DrawableIds.dropdownExpanded else DrawableIds.dropdownCollapsed,
        )

        Button(
            modifier = menuAnchor,
            buttonType = buttonType,
            text = text,
            icon = icon,
            trailingIcon = trailingIcon,
            onClick = onItemSelect,
            enabled = enabled,
            isLoading = isLoading,
            colors = colors,
            shape = shape,
            interactionSource = interactionSource,
        )

        ExposedDropdownMenu(
            expanded = expanded,
            onDismissRequest = onDismiss,
        ) {
            // Each row's click lambda is remembered per index and item, so rows keep stable
            // callbacks.
            items.forEachIndexed { index, item ->
                val onClick = remember(onItemClick, index, item) {
                    {
                        // Collapse before reporting, so the menu closes even if onItemClick
                        // throws. The index reported is zero-based.
                        expanded = false
                        onItemClick(index, item)
                    }
                }

                MenuItem(
                    item = item,
                    onClick = onClick,
                )

                // No divider after the last item
                if (index < items.size - 1) {
                    HorizontalDivider()
                }
            }
        }
    }
}

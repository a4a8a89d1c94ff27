/*
 * Shows a text button carrying the model's label that opens a menu of the given items. A
 * remembered flag holds whether the menu is open: the button sets it, and a dismiss or a pick
 * clears it. A pick then reports the item's position and the item itself to the caller.
 */
package widgets

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.button.DropdownItem
import dropdown.DropdownModel
import dropdown.DropdownType

/** A button showing [model]'s label; tapping it lists [items], and a pick reports its index. */
@Composable
fun Dropdown(
    model: DropdownModel,
    items: List<DropdownItem>,
    modifier: Modifier = Modifier,
    onSelectedIndex: (Int, DropdownItem) -> Unit,
) {
    // Remembered so the open state survives recomposition; a fresh composition starts closed.
    var expanded by remember { mutableStateOf(false) }
    Box(modifier) {
        // Compact models get no extra padding; every other type gets 4 dp around the button.
        TextButton(
            onClick = { expanded = true },
            modifier = if (model.type == DropdownType.Compact) Modifier else Modifier.padding(4.dp),
        ) { Text(model.label) }
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // The index passed back is the item's position in items, so it matches only while the
            // caller keeps the same list; an icon is drawn only when its resource is set.
            items.forEachIndexed { index, item ->
                DropdownMenuItem(
                    text = { Text(item.title) },
                    leadingIcon = item.leadingIcon?.let { { Icon(painterResource(it), item.leadingIconDescription) } },
                    trailingIcon = item.trailingIcon?.let { { Icon(painterResource(it), item.trailingIconDescription) } },
                    onClick = {
                        expanded = false
                        onSelectedIndex(index, item)
                    },
                )
            }
        }
    }
}

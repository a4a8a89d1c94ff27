/*
 * Wraps Material 3's Tab for a TabItem: the name is the label, enabled defaults to the item's own
 * flag unless the caller passes one, and selection and clicks pass straight through.
 */
package tab

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.ui.button.TabItem

/** One tab of a TabBar: the item's name, and its icon when it has one. */
@Composable
fun Tab(
    modifier: Modifier = Modifier,
    tabItem: TabItem,
    selected: Boolean,
    enabled: Boolean = tabItem.enabled,
    onClick: () -> Unit,
) {
    // A local copy lets the null check smart-cast the icon for painterResource.
    val icon = tabItem.icon
    androidx.compose.material3.Tab(
        selected = selected,
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        text = { Text(tabItem.name) },
        icon = if (icon != null) {
            { Icon(painterResource(icon), contentDescription = null) }
        } else {
            null
        },
    )
}

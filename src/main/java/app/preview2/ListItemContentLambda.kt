package app.preview2

import androidx.compose.runtime.Composable
import app.resid.DrawableIds
import component.compose.listitem.IconListItem

/**
 * Object containing the lambda for the icon item: the gallery's icons, each in an icon list item.
 */
object ListItemContentLambda {
    @Composable
    fun render() {
        listOf(
            "Menu" to DrawableIds.menuIcon,
            "Close" to DrawableIds.closeIcon,
            "Filter" to DrawableIds.filterIcon
        ).forEach { (title, icon) ->
            IconListItem(title = title, icon = icon, onClick = NoOpActionZ)
        }
    }
}

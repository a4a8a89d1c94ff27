/*
 * Holds two fixed composable lambdas as object properties. One is an empty row-scoped slot, and
 * the other lays out one sample IconListItem with a no-op click inside a Column.
 */
package component.compose.listitem

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import app.resid.DrawableIds

object IconListItemSingletons {
    val lambda1: @Composable
        ((RowScope) -> Unit) =
        {
        }

    val lambda2: @Composable
        (() -> Unit) =
        {
            Column {
                IconListItem(
                    title = "Title",
                    icon = DrawableIds.sampleIcon,
                    onClick = {},
                )
            }
        }
}

/*
 * Holds two fixed composable lambdas as object properties. One is an empty row-scoped slot, and
 * the other shows three RadioButtonListItem states in a Column, each with a no-op click.
 */
package component.compose.listitem

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object RadioButtonListItemSingletons {
    val lambda1: @Composable RowScope.() -> Unit =
        {
        }

    val lambda2: @Composable (() -> Unit) =
        {
            Column {
                // This case is enabled and selected, with no supporting text.
                RadioButtonListItem(
                    enabled = true,
                    selected = true,
                    titleText = "Radio Button",
                    onClick = {},
                )

                // This case is enabled and unselected, with a long supporting line.
                RadioButtonListItem(
                    enabled = true,
                    selected = false,
                    titleText = "Radio Button",
                    supportingContent = "Supporting line text lorem ipsum dolor sit amet, consectetur...",
                    onClick = {},
                )
                // This case is disabled and unselected, with a short supporting line.
                RadioButtonListItem(
                    enabled = false,
                    selected = false,
                    titleText = "Radio Button",
                    supportingContent = "Supporting line text",
                    onClick = {},
                )
            }
        }
}

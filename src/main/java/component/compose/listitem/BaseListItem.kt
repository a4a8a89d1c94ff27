/*
 * Lays out a list item as one row with its children centered vertically: an optional leading slot,
 * a main column, then an optional trailing slot. Callers pass each slot as a composable lambda,
 * and a null slot emits nothing.
 */
package component.compose.listitem

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun BaseListItemContent(
    modifier: Modifier = Modifier,
    mainContent: @Composable ColumnScope.() -> Unit,
    leadingContent: @Composable (RowScope.() -> Unit)? = null,
    trailingContent: @Composable (RowScope.() -> Unit)? = null
) {
    // Modifier.weight(1f) on the middle column gives it all the width the side slots leave. The
    // trailing slot therefore stays at the end edge, and long main content wraps instead of
    // pushing it out.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Leading content
        leadingContent?.invoke(this)

        // Main content
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            mainContent()
        }

        // Trailing content
        trailingContent?.invoke(this)
    }
}

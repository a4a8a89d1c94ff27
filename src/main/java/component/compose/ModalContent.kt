/*
 * Lays out modal content as a column with an optional top bar, the main content, and an optional
 * bottom area, top to bottom. The top bar is shown only when there is something to put in it. The
 * main content is weighted without fill, so it takes only as much height as it needs but never
 * more than is left over, which keeps the bottom area in view when the column's height is limited.
 */
package component.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme2.AppTheme
import app.theme2.dimens
import androidx.compose.ui.graphics.Color

@OptIn(ExperimentalMaterial3Api::class)
@Suppress("kotlin:S107")
@Composable
fun ModalContent(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
    title: String = "",
    actions: List<@Composable () -> Unit> = emptyList(),
    navigationIcon: @Composable (() -> Unit)? = null,
    bottomContent: @Composable (ColumnScope.() -> Unit)? = null
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A blank title such as "  " with no actions and no navigation icon shows no bar. A blank
        // title with one action still shows the bar, with empty title text.
        if (title.isNotBlank() || actions.isNotEmpty() || navigationIcon != null) {
            TopAppBar(
                title = {
                    Text(
                        text = title,
                        style = AppTheme.typography.titleLarge,
                        color = AppTheme.colorScheme.onSurface
                    )
                },
                navigationIcon = { navigationIcon?.invoke() },
                actions = {
                    actions.forEach { action ->
                        action()
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors().copy(
                    containerColor = Color.Transparent
                )
            )
        }
        // fill = false means short content is not stretched to the leftover height, while tall
        // content is capped at it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f, fill = false),
            contentAlignment = Alignment.TopCenter
        ) {
            content()
        }
        // bottomContent runs with ColumnScope as its receiver, so it becomes this column's content
        // directly. Its children are padded horizontally and spaced by the theme spacing.
        if (bottomContent != null) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimens().horizontalPadding),
                verticalArrangement = Arrangement.spacedBy(dimens().spacing),
                horizontalAlignment = Alignment.CenterHorizontally,
                content = bottomContent
            )
        }
    }
}

/*
 * Draws a full-width top bar with a left navigation button, a large title and caller-supplied
 * action buttons, optionally followed by a divider. The bar and divider are stacked in a Column
 * that receives the caller's modifier, so padding or sizing applies to both together. The
 * navigation button carries a localized content description, and the caller's click handler is
 * passed straight to it.
 */
package component.compose.topappbar

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.resid.DimenIds
import app.resid.DrawableIds
import app.theme2.AppTheme
import app.ui.button.ButtonShape
import app.ui.button.IconButtonProperties
import app.ui.iconbutton.StandardIconButton
import component.compose.HorizontalDivider
import androidx.compose.ui.graphics.Color

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PrimaryTopAppBar(
    modifier: Modifier = Modifier,
    title: String? = null,
    showDivider: Boolean = false,
    navigationOnClick: () -> Unit,
    actions: @Composable RowScope.() -> Unit
) {
    Column(modifier.fillMaxWidth()) {
        // Both container colors are transparent, so the bar shows whatever lies behind it and its
        // background does not change when content scrolls under it; only text and icon colors come
        // from the theme.
        TopAppBar(
            title = {
                Text(
                    text = title.orEmpty(),
                    color = AppTheme.colorScheme.onSurface,
                    style = AppTheme.typography.titleLarge
                )
            },
            navigationIcon = {
                StandardIconButton(
                    properties = IconButtonProperties(
                        buttonType = ButtonShape.StandardLarge,
                        icon = DrawableIds.navigationIcon,
                        iconDescription = stringResource(DimenIds.navigationIconDescription)
                    ),
                    onClick = navigationOnClick
                )
            },
            actions = actions,
            colors = TopAppBarColors(
                containerColor = Color.Transparent,
                scrolledContainerColor = Color.Transparent,
                navigationIconContentColor = AppTheme.colorScheme.onSurface,
                titleContentColor = AppTheme.colorScheme.onSurface,
                actionIconContentColor = AppTheme.colorScheme.onSurface,
            ),
        )
        // The divider sits below the bar inside the same Column, so it spans the full width given
        // by the modifier.
        if(showDivider) {
            HorizontalDivider()
        }
    }
}

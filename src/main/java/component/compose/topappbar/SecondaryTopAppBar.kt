/*
 * Draws a full-width top bar whose title is centered between a left navigation button and optional
 * trailing actions, with an optional divider beneath. The caller's modifier is applied to the
 * enclosing Column, so it sizes the bar and divider together. Actions default to an empty lambda,
 * so callers may pass only the navigation handler.
 */
package component.compose.topappbar

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.resid.DrawableIds
import app.theme2.AppTheme
import app.ui.button.ButtonShape
import app.ui.button.IconButtonProperties
import app.ui.iconbutton.StandardIconButton
import component.compose.HorizontalDivider

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SecondaryTopAppBar(
    modifier: Modifier = Modifier,
    title: String? = null,
    showDivider: Boolean = false,
    navigationOnClick: () -> Unit,
    actions: @Composable RowScope.() -> Unit = {}
) {
    Column(modifier.fillMaxWidth()) {
        // The container uses the theme surface color in both normal and scrolled states, so the
        // background stays the same on scroll; the title uses titleMedium, and a null title
        // becomes an empty string.
        CenterAlignedTopAppBar(
            title = {
                Text(
                    title.orEmpty(),
                    color = AppTheme.colorScheme.onSurface,
                    style = AppTheme.typography.titleMedium
                )
            },
            navigationIcon = {
                StandardIconButton(
                    properties = IconButtonProperties(
                        buttonType = ButtonShape.StandardLarge,
                        icon = DrawableIds.navigationIcon
                    ),
                    onClick = navigationOnClick
                )
            },
            actions = actions,
            colors = TopAppBarColors(
                containerColor = AppTheme.colorScheme.surface,
                scrolledContainerColor = AppTheme.colorScheme.surface,
                navigationIconContentColor = AppTheme.colorScheme.onSurface,
                titleContentColor = AppTheme.colorScheme.onSurface,
                actionIconContentColor = AppTheme.colorScheme.onSurface,
            )
        )
        // When showDivider is false nothing follows the bar, so the Column's height is the bar's
        // alone.
        if(showDivider) {
            HorizontalDivider()
        }
    }
}

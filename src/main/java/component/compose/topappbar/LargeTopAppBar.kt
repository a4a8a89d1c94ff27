/*
 * Wraps the Material 3 large top app bar in a full-width column with a divider beneath it, adding
 * app typography, a large standard navigation icon button and container colors picked from the
 * variant. The caller's title, navigation click handler, actions and optional scroll behavior pass
 * straight through to the Material bar. The color scheme is read once per composition and feeds
 * both the title color and the remembered TopAppBarColors.
 */
package component.compose.topappbar

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.resid.DrawableIds
import app.ui.button.ButtonShape
import app.ui.button.IconButtonProperties
import app.ui.iconbutton.StandardIconButton
import component.compose.HorizontalDivider
import app.theme2.LocalAppColorScheme
import app.theme2.LocalAppTypography

/**
 * The caller's modifier goes to the outer column, not to the Material bar, so size or padding
 * wraps the bar and divider together; the inner bar always gets a bare Modifier.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
public fun LargeTopAppBar(
    modifier: Modifier = Modifier,
    title: String,
    navigationOnClick: () -> Unit,
    actions: @Composable RowScope.() -> Unit,
    variant: GlobalStatusBarDataSource,
    scrollBehavior: TopAppBarScrollBehavior? = null,
) {
    // Reading the scheme here lets the title color and the remember key below see the same value,
    // so a theme change recomposes and rebuilds the colors.
    val colorScheme = LocalAppColorScheme.current
    // Title visibility; currently always shown
    val expandedState = remember {
        // The lambda reads no state, so the derived value stays true for the life of this
        // composition.
        derivedStateOf { true }
    }
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.Start,
    ) {
        // Fully qualified because this function has the same name; an unqualified call would
        // resolve to this wrapper and call itself.
        androidx.compose.material3.LargeTopAppBar(
            modifier = Modifier,
            title = {
                if (expandedState.value) Text(
                    text = title,
                    color = colorScheme.onSurface,
                    style = LocalAppTypography.current.headlineLarge,
                )
            },
            navigationIcon = {
                StandardIconButton(
                    properties = IconButtonProperties(
                        buttonType = ButtonShape.StandardLarge,
                        icon = DrawableIds.navigationIcon,
                    ),
                    onClick = navigationOnClick,
                )
            },
            actions = actions,
            colors = remember(variant, colorScheme) {
                // This when is an expression, so it must cover every variant, and a new variant
                // needs its own branch here. The colors are rebuilt when variant or the color
                // scheme changes.
                when (variant) {
                    // Container and scrolled container share one color, so the bar keeps its shade
                    // when the scroll behavior collapses it.
                    GlobalStatusBarDataSource.PRIMARY -> TopAppBarColors(
                        containerColor = colorScheme.primary,
                        scrolledContainerColor = colorScheme.primary,
                        titleContentColor = colorScheme.onSurface,
                        navigationIconContentColor = colorScheme.onSurface,
                        actionIconContentColor = colorScheme.onSurface,
                    )
                    // Differs from PRIMARY only in using the secondary color for the container.
                    GlobalStatusBarDataSource.SECONDARY -> TopAppBarColors(
                        containerColor = colorScheme.secondary,
                        scrolledContainerColor = colorScheme.secondary,
                        titleContentColor = colorScheme.onSurface,
                        navigationIconContentColor = colorScheme.onSurface,
                        actionIconContentColor = colorScheme.onSurface,
                    )
                }
            },
            scrollBehavior = scrollBehavior,
        )
        // Placed after the bar in the column, so it sits directly under it across the full width.
        HorizontalDivider()
    }
}

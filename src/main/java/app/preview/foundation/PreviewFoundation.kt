package app.preview.foundation

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import app.resid.DrawableIds
import app.theme2.AppColors
import app.ui.button.ButtonShape
import app.ui.button.IconButtonProperties
import app.ui.iconbutton.StandardIconButton
import component.compose.SegmentedButtonRow

/**
 * Backgrounds the component previews are shown on: the light theme's primary container and its
 * base surface.
 */
object PreviewColorTokens {
    val PrimaryContainer: Color = AppColors.lightSurfaceContainerLow
    val SurfaceColorLayer0: Color = AppColors.white
}

/**
 * A large top app bar that collapses as its content scrolls.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LargeTopAppBarWithCollapse() {
    LargeTopAppBar(
        title = { Text("Large Top App Bar") },
        scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
    )
}

/**
 * The collapsing large top app bar with a navigation icon and one action.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LargeTopAppBarWithIconsAndCollapse() {
    LargeTopAppBar(
        title = { Text("Large Top App Bar") },
        navigationIcon = {
            StandardIconButton(
                properties = IconButtonProperties(buttonType = ButtonShape.StandardLarge, icon = DrawableIds.menuIcon),
                onClick = {}
            )
        },
        actions = {
            StandardIconButton(
                properties = IconButtonProperties(buttonType = ButtonShape.StandardLarge, icon = DrawableIds.closeIcon),
                onClick = {}
            )
        },
        scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
    )
}

/**
 * Three segments; selectedIndex -1 selects none. A tap moves the selection unless enabled is
 * false. SegmentedButtonRow draws a single size, so shape is taken but changes nothing.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TestSegmentedButtons(
    selectedIndex: Int,
    shape: ButtonShape? = null,
    enabled: Boolean = true,
) {
    var selected by remember { mutableIntStateOf(selectedIndex) }
    SegmentedButtonRow(
        options = listOf("Day", "Week", "Month"),
        selectedIndex = selected,
        onItemClick = { if (enabled) selected = it }
    )
}

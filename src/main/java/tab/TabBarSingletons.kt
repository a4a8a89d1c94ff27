/*
 * Holds shared composable lambdas for the tab bar: the two dividers that TabBar passes to its row
 * types, and a preview that renders three configurations. Because they live in an object, each
 * lambda is created once and reused on every call instead of being rebuilt inside TabBar.
 */
package tab

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.resid.DrawableIds
import app.ui.button.TabItem
import component.compose.HorizontalDivider

internal object TabBarSingletons {
    /**
     * TabBar uses this divider for the TabRow branch, which it takes when scrollable is true.
     */
    val tabRowDivider: @Composable (() -> Unit) = @Composable {
        HorizontalDivider()
    }

    /**
     * TabBar uses this divider for the ScrollableTabRow branch, and it draws the same
     * HorizontalDivider as tabRowDivider.
     */
    val scrollableTabRowDivider: @Composable (() -> Unit) = @Composable {
        HorizontalDivider()
    }

    /**
     * Stacks three TabBar variants from top to bottom, each padded 16.dp on every side, all with
     * the first tab selected and a click handler that does nothing.
     */
    val tabBarPreview: @Composable (() -> Unit) = @Composable {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Setting scrollable to false sends these five icon tabs to the ScrollableTabRow
            // branch, with zero edge padding.
            TabBar(
                modifier = Modifier.padding(all = 16.dp),
                selectedTabIndex = 0,
                scrollable = false,
                listOfTabs = listOf(
                    TabItem(
                        name = "Home",
                        icon = DrawableIds.home
                    ),
                    TabItem(
                        name = "Top Charts",
                        icon = DrawableIds.topCharts
                    ),
                    TabItem(
                        name = "Ask AI",
                        icon = DrawableIds.askAi
                    ),
                    TabItem(
                        name = "Discover",
                        icon = DrawableIds.discover
                    ),
                    TabItem(
                        name = "Account",
                        icon = DrawableIds.account
                    )
                ),
                onTabSelected = {}
            )
            // Setting scrollable to true puts these three text-only tabs in a TabRow, and each Tab
            // gets weight 1f inside its own Row.
            TabBar(
                modifier = Modifier.padding(all = 16.dp),
                selectedTabIndex = 0,
                scrollable = true,
                listOfTabs = listOf(
                    TabItem(
                        name = "Home"
                    ),
                    TabItem(
                        name = "Top Charts"
                    ),
                    TabItem(
                        name = "Ask AI"
                    )
                ),
                onTabSelected = {}
            )
            // Both tabs set enabled to false, which TabContent forwards to each Tab. The first is
            // still marked selected, because selection only compares indices.
            TabBar(
                modifier = Modifier.padding(all = 16.dp),
                selectedTabIndex = 0,
                scrollable = true,
                listOfTabs = listOf(
                    TabItem(
                        name = "Home",
                        enabled = false
                    ),
                    TabItem(
                        name = "Top Charts",
                        enabled = false
                    )
                ),
                onTabSelected = {}
            )
        }
    }
}

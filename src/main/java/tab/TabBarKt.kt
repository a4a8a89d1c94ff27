/*
 * Builds a tab bar from a list of TabItem values, using a Material 3 TabRow or a ScrollableTabRow
 * depending on the scrollable flag. TabBar wraps the tab content and the indicator in composable
 * lambdas that both read the same selectedTabIndex, so the highlighted tab and the indicator
 * position stay in step. TabContent emits one Tab per item and reports clicks back as indices
 * through onTabSelected. TabIndicator draws the underline at the selected tab's position.
 */
package tab

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme2.AppTheme
import app.ui.button.TabItem

@Composable
fun TabBar(
    modifier: Modifier = Modifier,
    selectedTabIndex: Int = 0,
    scrollable: Boolean = false,
    listOfTabs: List<TabItem>,
    onTabSelected: (Int) -> Unit
) {
    // This is kept as a lambda because the row composable calls it itself during layout, and the
    // same lambda serves both branches below.
    val tabs: @Composable () -> Unit = {
        TabContent(
            list = listOfTabs,
            scrollable = scrollable,
            selectedTabIndex = selectedTabIndex,
            onTabSelected = onTabSelected
        )
    }
    // The row passes in one measured position per tab, in listOfTabs order, so position
    // selectedTabIndex lines up with the tab that TabContent marks selected.
    val indicator: @Composable (List<TabPosition>) -> Unit = { tabPositions ->
        TabIndicator(
            tabPositions = tabPositions,
            selectedTabIndex = selectedTabIndex
        )
    }
    val tabRowDivider = TabBarSingletons.tabRowDivider
    // When the flag is set, the tabs share a fixed-width TabRow; otherwise they scroll without edge padding.
    if (scrollable) {
        TabRow(
            selectedTabIndex = selectedTabIndex,
            modifier = modifier,
            indicator = indicator,
            divider = tabRowDivider,
            tabs = tabs
        )
    } else {
        // An edgePadding of 0.dp puts the first tab flush with the row's start edge instead of
        // insetting it.
        ScrollableTabRow(
            selectedTabIndex = selectedTabIndex,
            modifier = modifier,
            edgePadding = 0.dp,
            indicator = indicator,
            divider = TabBarSingletons.scrollableTabRowDivider,
            tabs = tabs
        )
    }
}

@Composable
private fun TabContent(
    list: List<TabItem>,
    scrollable: Boolean = true,
    selectedTabIndex: Int,
    onTabSelected: (Int) -> Unit
) {
    list.forEachIndexed { index, tabItem ->
        Row(
            horizontalArrangement = androidx.compose.foundation.layout.Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weight applies inside this item's own wrapping Row, not across the sibling tabs.
            val itemModifier = if (scrollable) Modifier.weight(1f) else Modifier
            // Selection comes from comparing indices, so only the item at selectedTabIndex is
            // marked. A click sends that same index back up and leaves storing the new selection
            // to the caller.
            Tab(
                modifier = itemModifier,
                tabItem = tabItem,
                selected = index == selectedTabIndex,
                enabled = tabItem.enabled,
                onClick = { onTabSelected(index) }
            )
        }
    }
}

@Composable
private fun TabIndicator(
    tabPositions: List<TabPosition>,
    selectedTabIndex: Int
) {
    // With three positions and selectedTabIndex 3, this check fails and no indicator is drawn,
    // rather than indexing past the end of the list.
    if (selectedTabIndex < tabPositions.size) {
        TabRowDefaults.Indicator(
            modifier = with(TabRowDefaults) {
                Modifier.tabIndicatorOffset(tabPositions[selectedTabIndex])
            },
            color = AppTheme.colorScheme.inversePrimary
        )
    }
}

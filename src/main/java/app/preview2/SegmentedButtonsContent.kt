package app.preview2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import component.compose.SegmentedButtonRow
import theme.spacing

/**
 * Object containing the state and content logic for the Segmented Buttons preview.
 */
object SegmentedButtonsContent {
    /**
     * Each row keeps its own selected index, starting at 0, the first item. remember keeps it
     * across recompositions but not across configuration changes.
     */
    @Composable
    fun Content() {
        // All state holders for the segmented buttons sections.
        var firstGroup by remember { mutableIntStateOf(0) }

        var secondGroup by remember { mutableIntStateOf(0) }

        var thirdGroup by remember { mutableIntStateOf(0) }

        var fourthGroup by remember { mutableIntStateOf(0) }

        // Rows and titles are spaced by the theme's itemSpacing and left-aligned.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(spacing().itemSpacing),
            horizontalAlignment = Alignment.Start
        ) {
            SectionTitle("Segmented Buttons")
            SectionSubtitle("Dual Segment")
            SegmentedButtonRow(
                items = listOf("Favorites", "Trending"),
                selectedIndex = firstGroup,
                onItemSelected = { firstGroup = it }
            )

            // Uses separate state from the row above, so the two-item rows select independently.
            SegmentedButtonRow(
                items = listOf("Songs", "Podcasts"),
                selectedIndex = secondGroup,
                onItemSelected = { secondGroup = it },
                icon = app.resid.DrawableIds.dualSegmentIcon
            )

            SectionSubtitle("Triple Segment")
            SegmentedButtonRow(
                items = listOf("Favorites", "Trending", "Saved"),
                selectedIndex = thirdGroup,
                onItemSelected = { thirdGroup = it }
            )

            // Shares items with no other row's state; selection here leaves thirdGroup untouched.
            SegmentedButtonRow(
                items = listOf("Songs", "Albums", "Podcasts"),
                selectedIndex = fourthGroup,
                onItemSelected = { fourthGroup = it },
                icon = app.resid.DrawableIds.tripleSegmentIcon
            )
        }
    }
}

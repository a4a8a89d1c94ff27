/*
 * Renders a full-width column with a title, two subtitles and four segmented button rows: two rows
 * with two options and two with three. Each row's selection is an Int index in its own remembered
 * state, starting at 0 so the first option shows as selected. A click writes the tapped index
 * back, which recomposes the column and moves the highlight. The second and fourth rows also pass
 * a selected icon.
 */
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
     * Each remembered state survives recomposition but starts over at 0 when this content leaves
     * composition.
     */
    @OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
    @Composable
    fun Content() {
        // All state holders for the segmented buttons sections.
        var firstGroup by remember { mutableIntStateOf(0) }

        var secondGroup by remember { mutableIntStateOf(0) }

        var thirdGroup by remember { mutableIntStateOf(0) }

        var fourthGroup by remember { mutableIntStateOf(0) }

        // Children stack from the start edge, separated by the theme's item spacing.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(spacing().itemSpacing),
            horizontalAlignment = Alignment.Start
        ) {
            SectionTitle("Segmented Buttons")
            SectionSubtitle("Dual Segment")
            // The callback receives the tapped option's index. For example, tapping "Trending"
            // sets firstGroup to 1.
            SegmentedButtonRow(
                options = listOf("Favorites", "Trending"),
                selectedIndex = firstGroup,
                onItemClick = { firstGroup = it }
            )

            SegmentedButtonRow(
                options = listOf("Songs", "Podcasts"),
                selectedIndex = secondGroup,
                onItemClick = { secondGroup = it },
                selectedIcon = app.resid.DrawableIds.dualSegmentIcon
            )

            SectionSubtitle("Triple Segment")
            SegmentedButtonRow(
                options = listOf("Favorites", "Trending", "Saved"),
                selectedIndex = thirdGroup,
                onItemClick = { thirdGroup = it }
            )

            // This row's index can reach 2, so it keeps its own state rather than sharing one with
            // a two-option row.
            SegmentedButtonRow(
                options = listOf("Songs", "Albums", "Podcasts"),
                selectedIndex = fourthGroup,
                onItemClick = { fourthGroup = it },
                selectedIcon = app.resid.DrawableIds.tripleSegmentIcon
            )
        }
    }
}

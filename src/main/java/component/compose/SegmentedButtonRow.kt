/*
 * Builds a single-choice row of segmented buttons, one per option string, coloured from the app
 * scheme. Selection is controlled: a click only reports its index through onItemClick, and the
 * highlight moves once the caller passes a new selectedIndex. Each segment keeps its own
 * interaction source so its focus can tint its unselected background. The selected segment may
 * also show a drawable icon.
 */
package component.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.theme2.LocalAppColorScheme as LocalAppColors
import app.theme2.LocalAppTypography
import app.theme2.shapes

@ExperimentalMaterial3Api
@Composable
fun SegmentedButtonRow(
    modifier: Modifier = Modifier,
    options: List<String>,
    selectedIndex: Int = 0,
    @DrawableRes selectedIcon: Int? = null,
    onItemClick: (Int) -> Unit
) {
    val colors = LocalAppColors.current

    SingleChoiceSegmentedButtonRow(modifier = modifier) {
        options.forEachIndexed { index, option ->
            val source = remember { MutableInteractionSource() }
            val focused by source.collectIsFocusedAsState()
            // Inactive container color follows the focus state
            val inactiveColor = if (focused) colors.surfaceContainer else colors.surface
            val activeContentColor = colors.inverseOnSurface
            // Keyed on both indices so it is rebuilt when the selection moves. A selectedIndex
            // outside 0 until options.size leaves every segment unselected.
            val selected = remember(index, selectedIndex) { mutableStateOf(index == selectedIndex) }

            SegmentedButton(
                colors = SegmentedButtonDefaults.colors().copy(
                    colors.inversePrimary,
                    activeContentColor,
                    colors.inversePrimary,
                    inactiveColor,
                    colors.primary,
                    colors.outline,
                    colors.surfaceContainer,
                    colors.onSurfaceVariant,
                    colors.surfaceContainerHighest,
                    colors.surface,
                    colors.onSurfaceVariant,
                    colors.outline
                ),
                shape = SegmentedButtonDefaults.itemShape(
                    index = index,
                    count = options.size,
                    baseShape = shapes.full
                ),
                selected = selected.value,
                onClick = { onItemClick(index) },
                icon = {
                    if (selected.value) {
                        // Without a selectedIcon the icon slot stays empty, even for the selected
                        // segment.
                        selectedIcon?.let {
                            Icon(
                                painter = painterResource(id = it),
                                contentDescription = "Selection icon",
                                tint = activeContentColor
                            )
                        }
                    }
                },
                label = {
                    Text(option, style = LocalAppTypography.current.titleSmall)
                },
                interactionSource = source
            )
        }
    }
}

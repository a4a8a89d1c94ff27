package app.preview2

import androidx.compose.runtime.Composable
import app.resid.DrawableIds
import component.compose.Chip

/**
 * Object containing the lambda for the header action of the action titled sheet: a selected filter chip.
 */
object FilterChipLambda {
    @Composable
    fun renderFilterChip() {
        Chip(text = "Filter", leadingIconRes = DrawableIds.filterIcon, selected = true, onClick = NoOpActionY1)
    }
}

/*
 * Describes one drop shadow: its offsets, blur and spread in dp, and its colour.
 */
package app.theme2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

data class Shadow(
    val offsetX: Dp,
    val offsetY: Dp,
    val blur: Dp,
    val spread: Dp,
    val color: Color
)

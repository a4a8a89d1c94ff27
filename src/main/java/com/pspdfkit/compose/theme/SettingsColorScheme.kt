package com.pspdfkit.compose.theme

import androidx.compose.ui.graphics.Color

/**
 * Data class holding colors for the settings menu.
 *
 * @param selectedColor Color of the selected components of the settings menu.
 * @param unselectedColor Color of the unselected components of the settings menu.
 * @param unselectedTextColor Color used for unselected text.
 * @param background Background color of settings menu.
 * @param dividerColor Color used to draw dividers between menu items.
 * @param titleTextColor Color used for titles of menu items.
 * @param labelTextColor Color used for labels of menu items.
 */
data class SettingsColorScheme(
    val selectedColor: Color,
    val unselectedColor: Color,
    val unselectedTextColor: Color,
    val background: Color,
    val dividerColor: Color,
    val titleTextColor: Color,
    val labelTextColor: Color,
)

/*
 * Immutable value holding the single background color for toolbar popups.
 */
package com.pspdfkit.compose.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
data class ToolbarPopupColors(
    val backgroundColor: Color,
)

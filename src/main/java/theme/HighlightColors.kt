package theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/** Text and background of highlighted passages in lists. */
data class HighlightColors(val text: Color, val background: Color)

val LocalHighlightColors = staticCompositionLocalOf { HighlightColors(Color(0xFF1C1B1F), Color(0xFFFFF176)) }

package style

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/** The colours of a list item in one state: its fill, its title and its supporting text. */
@Immutable
data class ContentColors(
    val containerColor: Color,
    val contentColor: Color,
    val secondaryContentColor: Color,
)

package component.compose

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The size of the progress indicator a loading button shows in place of its label. */
enum class ProgressSize(val size: Dp) {
    SMALL(16.dp),
    MEDIUM(24.dp),
}

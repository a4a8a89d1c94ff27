package component.compose

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** The spinner a loading button shows in place of its icons, at the button type's progress size. */
@Composable
fun LoadingIndicator(size: ProgressSize, color: Color) {
    CircularProgressIndicator(modifier = Modifier.size(size.size), color = color, strokeWidth = 2.dp)
}

/*
 * Wraps the Material 3 linear progress indicator. It always fills the width and uses theme
 * colours. The gap is zero and the stop indicator draws nothing, so only the filled bar and track
 * show.
 */
package component.compose

import app.theme2.AppTheme
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LinearProgressIndicator(
    modifier: Modifier = Modifier,
    progress: Float,
    strokeCap: StrokeCap = StrokeCap.Butt
) {
    val scheme = AppTheme.colorScheme

    androidx.compose.material3.LinearProgressIndicator(
        progress = { progress },
        modifier = modifier.fillMaxWidth(),
        color = scheme.inversePrimary,
        trackColor = scheme.surfaceContainerHigh,
        strokeCap = strokeCap,
        gapSize = 0.dp,
        drawStopIndicator = {},
    )
}

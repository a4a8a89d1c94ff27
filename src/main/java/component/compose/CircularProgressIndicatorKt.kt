/*
 * Wraps Material3 circular progress indicators in the app's colours and stroke width. One wrapper
 * draws a fixed arc from a given value; the other spins with no set progress. Both use a butt
 * stroke cap on a track coloured surfaceContainerHighest.
 */
package component.compose

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.ui.unit.Dp
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import app.theme2.LocalAppColorScheme
import app.theme2.dimensions

/**
 * The size argument becomes the progress fraction, so 0.25f draws a quarter arc and 1f a full
 * ring; gapSize 0 lets the arc meet the track with no gap.
 */
@Composable
fun CircularProgressIndicatorSized(modifier: Modifier = Modifier, size: Float) {
    val colorScheme = LocalAppColorScheme.current
    val strokeWidth = dimensions().strokeWidth
    CircularProgressIndicator(
        progress = { size },
        modifier = modifier,
        color = colorScheme.inversePrimary,
        strokeWidth = strokeWidth,
        trackColor = colorScheme.surfaceContainerHighest,
        strokeCap = StrokeCap.Butt,
        gapSize = Dp(0f),
    )
}

/**
 * Passing no progress lambda picks Material3's indeterminate overload, which animates without end.
 */
@Composable
fun CircularProgressIndicator(modifier: Modifier = Modifier) {
    val colorScheme = LocalAppColorScheme.current
    val strokeWidth = dimensions().strokeWidth
    CircularProgressIndicator(
        modifier = modifier,
        color = colorScheme.inversePrimary,
        strokeWidth = strokeWidth,
        trackColor = colorScheme.surfaceContainerHighest,
        strokeCap = StrokeCap.Butt,
    )
}

// Stand-in: Material3's progress indicators under the short names the code uses; each hands on to androidx.compose.material3.
package S

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.Dp

object l0_2 {
    /** CircularProgressIndicator with a progress. */
    @Composable
    fun a(progress: () -> Float, modifier: Modifier, color: Color, strokeWidth: Dp, trackColor: Color, strokeCap: StrokeCap, gapSize: Dp) =
        CircularProgressIndicator(progress = progress, modifier = modifier, color = color, strokeWidth = strokeWidth,
            trackColor = trackColor, strokeCap = strokeCap, gapSize = gapSize)

    /** Indeterminate CircularProgressIndicator. */
    @Composable
    fun b(modifier: Modifier, color: Color, strokeWidth: Dp, trackColor: Color, strokeCap: StrokeCap) =
        CircularProgressIndicator(modifier = modifier, color = color, strokeWidth = strokeWidth, trackColor = trackColor, strokeCap = strokeCap)
}

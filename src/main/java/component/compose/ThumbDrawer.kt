/*
 * Draws a slider thumb as a stroked ring that fits its canvas, plus a faint halo while the thumb
 * is dragged, hovered or focused. An instance serves directly as a Canvas onDraw function.
 */
package component.compose

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.SliderColors
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

class ThumbDrawer(
    private val enabled: Boolean,
    private val colors: SliderColors,
    private val colorScheme: ColorScheme,
    private val isDragged: State<Boolean>,
    private val isHovered: State<Boolean>,
    private val isFocused: State<Boolean>,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        drawThumb(drawScope)
    }

    private fun drawThumb(drawScope: DrawScope) {
        val strokeWidth = 3.dp
        // The stroke's half-width is subtracted so the ring stays inside the canvas. For example,
        // a 32px-wide canvas with a 6px stroke gives radius 13px, and the ring's outer edge lands
        // at 16px.
        val thumbRadius = (drawScope.size.width / 2f) - (with(drawScope) { strokeWidth.toPx() } / 2f)
        val thumbColor = if (enabled) colors.thumbColor else colors.disabledThumbColor

        // Halo around the thumb while it is interacted with
        if (isDragged.value || isHovered.value || isFocused.value) {
            // A 40.dp diameter makes the halo larger than the 16.dp canvas the thumb is drawn in.
            drawScope.drawCircle(
                color = colorScheme.inversePrimary.copy(alpha = 0.08f),
                radius = with(drawScope) { 40.dp.toPx() } / 2f
            )
        }

        drawScope.drawCircle(
            color = thumbColor,
            radius = thumbRadius,
            style = Stroke(width = with(drawScope) { strokeWidth.toPx() })
        )
    }
}

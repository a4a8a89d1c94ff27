package ui.slider

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import app.theme2.LocalAppColorScheme as LocalAppColors

/**
 * A custom progress bar with a track, tick marks and a draggable thumb.
 *
 * @param modifier The modifier applied to the composable layout; it receives pointer input while [isPlaying] is true.
 * @param value The current progress value in a scale of 0f to 1f.
 * @param tickFractions A list of fractional positions representing tick marks along the width.
 * @param isPlaying Whether the progress bar reacts to touch and uses its active colors.
 * @param interactionSource The source whose press, drag and hover states highlight the thumb.
 * @param onValueChange Callback that provides the updated value while the progress bar is pressed.
 * @param animationSpec The spec used for animating the thumb position.
 * @param onDrag Callback invoked with the updated value while the progress bar is pressed.
 * @param onDragFinished Callback invoked with the current value when a pointer event arrives without a press.
 *
 * Example usage:
 * ```
 * CustomProgressBar(
 *     modifier = Modifier
 *         .fillMaxWidth()
 *         .padding(16.dp),
 *     value = currentProgress,
 *     tickFractions = listOf(0.25f, 0.5f, 0.75f),
 *     isPlaying = isAudioPlaying,
 *     interactionSource = remember { MutableInteractionSource() },
 *     onValueChange = { newValue ->
 *         currentProgress = newValue
 *     },
 *     animationSpec = spring(stiffness = Spring.StiffnessMedium),
 *     onDrag = { dragValue ->
 *         // Handle drag position update
 *     },
 *     onDragFinished = { finalValue ->
 *         // Handle drag finish event
 *     }
 * )
 * ```
 */
@Composable
fun CustomProgressBar(
    modifier: Modifier = Modifier,
    value: Float,
    tickFractions: List<Number> = emptyList(),
    isPlaying: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onValueChange: (Float) -> Unit,
    animationSpec: FiniteAnimationSpec<Float> = tween(easing = FastOutSlowInEasing),
    onDrag: (Float) -> Unit = {},
    onDragFinished: (Float) -> Unit = {}
){
    val isPressed by interactionSource.collectIsPressedAsState()
    val isDragged by interactionSource.collectIsDraggedAsState()
    val isHovered by interactionSource.collectIsHoveredAsState()
    // Seeded once from value; later changes to value arrive through the LaunchedEffect below.
    val progress = remember { mutableFloatStateOf(value) }
    // The drawing reads this animated value, so the thumb trails both drags and external updates.
    val thumbPositionAnimation by animateFloatAsState(
        targetValue = progress.floatValue,
        animationSpec = animationSpec,
        label = "thumbPositionAnimation"
    )
    // Whether the user is currently pressing or dragging the progress bar
    val dragging = remember { mutableStateOf(false) }

    val thumbWidth = remember { mutableFloatStateOf(0f) }

    val sliderColors = LocalAppColors.current
    // Thumb color depends on whether the progress bar is active
    val thumbColor = remember(isPlaying) {
        // Recomputed only when isPlaying changes, because remember is keyed on it.
        derivedStateOf {
            if (!isPlaying) sliderColors.surfaceVariant
            else sliderColors.inversePrimary
        }
    }

    // Ticks and thumb use this color; the filled track uses thumbColor directly.
    val thumbColorValue = if (isPlaying) thumbColor.value else sliderColors.onSurfaceVariant
    // As the Canvas uses them, width sets the track thickness and height sets the thumb radius.
    val width = 4.dp
    val height = 8.dp
    // Pointer events move the thumb while the progress bar is active
    val pointerModifier = if (isPlaying) {
        // Keyed on Unit, so the loop is not restarted on recomposition and keeps the callbacks
        // captured when it was attached.
        modifier.pointerInput(Unit) {
            awaitPointerEventScope {
                while (true) {
                    // Only the first pointer is read; extra fingers are ignored.
                    val press = awaitPointerEvent().changes.firstOrNull()
                    if (press != null) {
                        // Consuming every change keeps ancestors from also acting on this pointer.
                        press.consume()
                        // thumbWidth stays 0 until the Canvas first draws, so presses before then
                        // are skipped instead of dividing by zero.
                        if (press.pressed && thumbWidth.floatValue > 0f) {
                            dragging.value = true
                            // Example: a 400px canvas pressed at x=100 gives 0.25; x=-20 gives 0
                            // and x=450 gives 1.
                            val newValue = (press.position.x / thumbWidth.floatValue).coerceIn(0f, 1f)
                            progress.floatValue = newValue
                            onDrag(newValue)
                            onValueChange(newValue)
                        } else if (!press.pressed) {
                            // Reset when the press is released
                            dragging.value = false
                            // Fires for every event without a press, including hover moves, not
                            // only once per release.
                            onDragFinished(progress.floatValue)
                        }
                    }
                }
            }
        }
    } else {
        modifier
    }
    // A new value from the caller replaces any dragged progress; an unchanged value does not rerun
    // this.
    LaunchedEffect(value) {
        progress.floatValue = value
    }

    Box(
        modifier = pointerModifier,
        contentAlignment = Alignment.Center
    ) {
        // Draw progress bar with tick marks and thumb
        Canvas(
            modifier = Modifier.fillMaxWidth(),
            onDraw = {
                val radius = width.toPx()
                val stroke = height.toPx()
                // Store canvas's full width for dragging calculations
                thumbWidth.floatValue = size.width
                val start = Offset(stroke, size.height / 2)
                val end = Offset(size.width - stroke, size.height / 2)

                val brush = sliderColors.surfaceContainerHigh
                drawRoundRect(
                    color = brush,
                    topLeft = start.copy(y = start.y - radius / 2),
                    size = Size(end.x - start.x, radius),
                    cornerRadius = CornerRadius(radius / 2)
                )
                drawRoundRect(
                    color = thumbColor.value,
                    topLeft = start.copy(y = start.y - radius / 2),
                    size = Size(thumbPositionAnimation * (end.x - start.x), radius),
                    cornerRadius = CornerRadius(radius / 2)
                )
                // Draw tick markers
                tickFractions.forEach { fraction ->
                    val tickX = start.x + fraction.toFloat() * (end.x - start.x)
                    // Outer tick is 6.dp; the inner dot is a third of the thumb radius, about
                    // 2.67.dp.
                    drawCircle(thumbColorValue, 6.dp.toPx(), Offset(tickX, start.y))
                    drawCircle(sliderColors.inverseOnSurface, stroke / 3, Offset(tickX, start.y))
                }
                // Draw the thumb, with a halo while it is being used
                val thumbX = start.x + thumbPositionAnimation * (end.x - start.x)
                if (dragging.value || isPressed || isDragged || isHovered) {
                    // Halo radius is twice the thumb's: 16.dp with the 8.dp thumb, at 8% alpha.
                    drawCircle(thumbColorValue.copy(alpha = 0.08f), stroke * 2f, Offset(thumbX, start.y))
                }
                drawCircle(thumbColorValue, stroke, Offset(thumbX, start.y))
                drawCircle(sliderColors.inverseOnSurface, stroke / 2, Offset(thumbX, start.y))
            }
        )

    }
}

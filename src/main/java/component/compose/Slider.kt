/*
 * Wraps the Material3 slider with app theme colours, a ring-shaped thumb and a 4.dp track. The
 * caller's value seeds a local state that the slider updates on each change before forwarding it.
 * The drag, hover and focus states of the interaction source are collected here and handed to
 * ThumbDrawer, which reads them when it draws the thumb.
 */
package component.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme2.LocalAppColorScheme as LocalColorScheme
import androidx.compose.material3.Slider as Material3Slider

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun Slider(
    modifier: Modifier = Modifier,
    value: Float,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    steps: Int = 0,
    showTickMarks: Boolean = false,
    onValueChange: (Float) -> Unit = {},
    onValueChangeFinished: (() -> Unit)? = null,
) {
    // These stay State objects rather than plain Booleans, so ThumbDrawer reads their current
    // values at draw time.
    val isDragged = interactionSource.collectIsDraggedAsState()
    val isHovered = interactionSource.collectIsHoveredAsState()
    val isFocused = interactionSource.collectIsFocusedAsState()

    // Keyed on value, so a new value from the caller resets the local state. Between such changes,
    // drags still move the thumb even if the caller never passes the new value back.
    var sliderValue by remember(value) { mutableFloatStateOf(value) }

    val colorScheme = LocalColorScheme.current
    val defaultColors = SliderDefaults.colors()
    // Disabled gives surfaceVariant and enabled gives inversePrimary. Both keys also appear in the
    // sliderColors key list, so the colours below are rebuilt whenever this changes.
    val thumbColor by remember(enabled, colorScheme) {
        derivedStateOf { if (!enabled) colorScheme.surfaceVariant else colorScheme.inversePrimary }
    }

    // Tick marks are drawn half transparent only when the slider has steps and ticks are requested
    val sliderColors = remember(enabled, steps, showTickMarks, colorScheme) {
        // Positional order is thumb, active track, active tick, inactive track and inactive tick,
        // then the same five for the disabled state. With steps = 0, each tick colour equals its
        // track colour, so ticks do not show.
        defaultColors.copy(
            thumbColor,
            thumbColor,
            if (steps > 0 && showTickMarks) colorScheme.onSurfaceVariant.copy(alpha = 0.5f) else thumbColor,
            colorScheme.surfaceContainerHigh,
            if (steps > 0 && showTickMarks) colorScheme.onSurfaceVariant.copy(alpha = 0.5f) else colorScheme.surfaceContainerHigh,
            colorScheme.onSurfaceVariant,
            colorScheme.onSurfaceVariant,
            if (steps > 0 && showTickMarks) colorScheme.onSurfaceVariant.copy(alpha = 0.5f) else colorScheme.onSurfaceVariant,
            colorScheme.surfaceContainerHigh,
            if (steps > 0 && showTickMarks) colorScheme.onSurfaceVariant.copy(alpha = 0.5f) else colorScheme.surfaceContainerHigh,
        )
    }

    Material3Slider(
        value = sliderValue,
        onValueChange = {
            sliderValue = it
            onValueChange(it)
        },
        modifier = modifier,
        enabled = enabled,
        onValueChangeFinished = onValueChangeFinished,
        colors = sliderColors,
        interactionSource = interactionSource,
        steps = steps,
        thumb = {
            Canvas(
                modifier = Modifier.size(16.dp),
                onDraw = remember(enabled, sliderColors, isDragged, isHovered, isFocused, colorScheme) {
                    // The remembered drawer holds the State references, not their values, so a
                    // change in interaction state still reaches the thumb drawing without a new
                    // drawer.
                    ThumbDrawer(enabled, sliderColors, colorScheme, isDragged, isHovered, isFocused)
                }
            )
        },
        track = { sliderState ->
            SliderDefaults.Track(
                sliderState = sliderState,
                modifier = Modifier.height(4.dp),
                enabled = enabled,
                colors = sliderColors,
                drawStopIndicator = null,
                thumbTrackGapSize = 0.1.dp
            )
        },
        valueRange = valueRange
    )
}

/*
 * Snaps the offset to the pointer, maps its distance to a slot count and tells onSlide which
 * neighbouring item to move or restore.
 */
package ui.reorder

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlin.jvm.internal.Ref
import kotlin.math.sign

internal object DragStep {
    suspend fun run(
        offset: Animatable<Float, AnimationVector1D>,
        p: Float,
        offsetRef: Ref.IntRef,
        indexRef: Ref.IntRef,
        render: Int,
        halfSpan: Int,
        onSlide: (Any?, SlideDirection) -> Unit,
        items: List<Any?>,
        startIndex: Int,
        dropIndexRef: Ref.IntRef,
    ) {
        offset.snapTo(p)
        val sign = sign(offset.value).toInt()
        offsetRef.element = indexRef.element
        // Works on the absolute distance: with render 100, a 160 px drag in either direction gives
        // slot 2.
        indexRef.element = computeTargetIndex(sign * offset.value, render, halfSpan, offsetRef.element)
        val newIndex = indexRef.element
        val oldIndex = offsetRef.element
        if (oldIndex > newIndex) {
            onSlide(items[startIndex + oldIndex * sign], SlideDirection.NONE)
        } else if (newIndex != 0) {
            try {
                // A downward drag (sign 1) makes the passed item slide up, and an upward drag
                // makes it slide down.
                val direction = if (sign == 1) SlideDirection.UP else SlideDirection.DOWN
                onSlide(items[startIndex + newIndex * sign], direction)
            } catch (e: IndexOutOfBoundsException) {
                // A slot past either end of items keeps the previous slot instead.
                indexRef.element = offsetRef.element
            }
        }
        dropIndexRef.element = sign * indexRef.element
    }
}

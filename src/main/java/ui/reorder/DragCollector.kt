/*
 * Turns pointer input into reorder callbacks for one item: collect opens a coroutine scope and
 * hands it, with the stored values, to DragLoop.run.
 */
package ui.reorder

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.coroutineScope

internal class DragCollector(
    private val items: List<Any?>,
    private val key: Any?,
    private val render: Int,
    private val offset: Animatable<Float, AnimationVector1D>,
    private val onSlide: (Any?, SlideDirection) -> Unit,
    private val onDrag: (Float, Int, Int) -> Unit,
    private val onDragStart: (Int) -> Unit,
    private val onDragEnd: (Int, Int) -> Unit,
) {
    suspend fun collect(input: PointerInputScope) = coroutineScope {
        // Every coroutine the drag launches is a child of this scope, so collect does not return
        // before they end.
        DragLoop.run(this, input, items, key, render, offset, onSlide, onDrag, onDragStart, onDragEnd)
    }
}

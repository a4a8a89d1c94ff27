/*
 * Runs a vertical drag-to-reorder gesture for one item on detectDragGestures. A start stops any
 * running offset animation, each move launches DragStep to snap the offset and find the slot, and
 * an end or cancel launches SlideAnimation into that slot. Three IntRefs carry the slot values
 * between these coroutines and callbacks.
 */
package ui.reorder

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.positionChange
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

internal object DragLoop {
    suspend fun run(
        scope: CoroutineScope,
        input: PointerInputScope,
        items: List<Any?>,
        key: Any?,
        render: Int,
        offset: Animatable<Float, AnimationVector1D>,
        onSlide: (Any?, SlideDirection) -> Unit,
        onDrag: (Float, Int, Int) -> Unit,
        onDragStart: (Int) -> Unit,
        onDragEnd: (Int, Int) -> Unit,
    ) {
        val startIndex = items.indexOf(key)
        // Passed on as the spacing to computeTargetIndex, so the slot changes once the drag passes
        // half an item.
        val halfSpan = render / 2
        // offsetRef holds the previous slot count, indexRef the current one and dropIndexRef the
        // signed one, where -2 means two slots above startIndex.
        val offsetRef = Ref.IntRef()
        val indexRef = Ref.IntRef()
        val dropIndexRef = Ref.IntRef()
        val start = { settleAndNotify(scope, offset, startIndex, onDragStart) }
        val change = DragHandler(
            offset, scope, onDrag, startIndex, dropIndexRef, offsetRef, indexRef,
            render, halfSpan, onSlide, items,
        )
        val end = { launchSlideAnimation(scope, offset, render, indexRef, onDragEnd, startIndex, dropIndexRef) }
        // A cancel settles the item and reports the reached slot just as a normal end does.
        input.detectDragGestures(
            onDragStart = { start() },
            onDragEnd = { end() },
            onDragCancel = { end() },
        ) { ch, _ ->
            change(ch)
        }
    }

    fun handleDragChange(
        offset: Animatable<Float, AnimationVector1D>,
        scope: CoroutineScope,
        onDrag: (Float, Int, Int) -> Unit,
        startIndex: Int,
        dropIndexRef: Ref.IntRef,
        offsetRef: Ref.IntRef,
        indexRef: Ref.IntRef,
        spacing: Int,
        halfSpan: Int,
        onSlide: (Any?, SlideDirection) -> Unit,
        items: List<Any?>,
        change: PointerInputChange,
    ) {
        val p = offset.value + change.positionChange().y
        scope.launch { DragStep.run(offset, p, offsetRef, indexRef, spacing, halfSpan, onSlide, items, startIndex, dropIndexRef) }
        // DragStep runs in a launched coroutine, so dropIndexRef may still hold the value from an
        // earlier move here.
        onDrag(p, startIndex, startIndex + dropIndexRef.element)
        // Consuming a non-zero move keeps other pointer handlers from acting on it.
        if (change.positionChange() != Offset.Zero) change.consume()
    }

    private fun settleAndNotify(
        scope: CoroutineScope,
        offset: Animatable<Float, AnimationVector1D>,
        startIndex: Int,
        onDragStart: (Int) -> Unit,
    ) {
        // Halts a slide still running from a previous drop, so this drag starts from where that
        // slide stopped.
        scope.launch { offset.stop() }
        onDragStart(startIndex)
    }

    private fun launchSlideAnimation(
        scope: CoroutineScope,
        offset: Animatable<Float, AnimationVector1D>,
        render: Int,
        indexRef: Ref.IntRef,
        onDragEnd: (Int, Int) -> Unit,
        startIndex: Int,
        dropIndexRef: Ref.IntRef,
    ) {
        scope.launch { SlideAnimation.run(offset, render, indexRef, onDragEnd, startIndex, dropIndexRef) }
    }
}

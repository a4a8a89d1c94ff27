/*
 * Launched by DragLoop after each drag end or cancel.
 */
package ui.reorder

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlin.jvm.internal.Ref
import kotlin.math.sign

/**
 * Animates the dragged item into its target slot, then reports the move.
 */
internal object SlideAnimation {
    suspend fun run(
        offset: Animatable<Float, AnimationVector1D>,
        render: Int,
        indexRef: Ref.IntRef,
        onDragEnd: (Int, Int) -> Unit,
        startIndex: Int,
        dropIndexRef: Ref.IntRef,
    ) {
        // The target is the slot's pixel offset on the side of the drag: render 100, slot 2 and
        // offset -160 give -200.
        offset.animateTo(render * indexRef.element * sign(offset.value))
        onDragEnd(startIndex, startIndex + dropIndexRef.element)
    }
}

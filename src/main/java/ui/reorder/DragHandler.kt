/*
 * Adapts DragLoop.handleDragChange into a one-argument function that detectDragGestures calls for
 * each pointer move. DragLoop.run builds one instance holding the shared IntRefs, which the
 * DragStep coroutines it launches update and SlideAnimation later reads.
 */
package ui.reorder

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.input.pointer.PointerInputChange
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

internal class DragHandler(
    private val offset: Animatable<Float, AnimationVector1D>,
    private val scope: CoroutineScope,
    private val onDrag: (Float, Int, Int) -> Unit,
    private val startIndex: Int,
    private val dropIndexRef: Ref.IntRef,
    private val offsetRef: Ref.IntRef,
    private val indexRef: Ref.IntRef,
    private val spacing: Int,
    private val halfSpan: Int,
    private val onSlide: (Any?, SlideDirection) -> Unit,
    private val items: List<Any?>,
) : (PointerInputChange) -> Unit {
    /**
     * spacing is the item height and halfSpan is half of it, as DragLoop.run passes them.
     */
    override fun invoke(change: PointerInputChange) = DragLoop.handleDragChange(
        offset, scope, onDrag, startIndex, dropIndexRef, offsetRef, indexRef,
        spacing, halfSpan, onSlide, items, change,
    )
}

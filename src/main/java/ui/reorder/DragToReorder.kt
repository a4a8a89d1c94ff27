package ui.reorder

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import kotlin.math.roundToInt

/**
 * Maps a drag distance to the number of slots the dragged item has moved.
 * Returns 0 until the drag exceeds the spacing, otherwise keeps [currentIndex]
 * unless the offset has crossed a slot boundary by more than the spacing.
 */
internal fun computeTargetIndex(offset: Float, itemSize: Int, spacing: Int, currentIndex: Int): Int {
    // toInt truncates. With itemSize 100 and spacing 50, offset 50 gives 0, 51 gives 1, 149 gives
    // 1 and 150 gives 2.
    val top = (offset / itemSize).toInt()
    val nextTop = ((offset + spacing) / itemSize).toInt()
    val bottom = ((offset - spacing - 1) / itemSize).toInt()
    return when {
        offset - spacing - 1 < 0 -> 0
        nextTop > top -> nextTop
        bottom < top -> top
        else -> currentIndex
    }
}

/**
 * Lets the item identified by [key] be dragged vertically within [itemList] to reorder it.
 *
 * @param render height of one item in pixels, used to map the drag offset to a slot
 */
fun Modifier.dragToReorder(
    key: Any?,
    itemList: List<Any?>,
    render: Int,
    updateSlideState: Function2<Any?, SlideDirection, Unit>,
    onStartDrag: Function1<Int, Unit> = ::noopIndexCallback,
    onDrag: Function3<Float, Int, Int, Unit> = ::noopOffsetCallback,
    onStopDrag: Function2<Int, Int, Unit>,
): Modifier = composed {
    // This is remembered once per composed instance, so the offset survives recomposition even
    // when the collector is rebuilt.
    val offset = remember { Animatable(0f) }
    val collector = remember(itemList, key, render, offset, onStartDrag, updateSlideState, onDrag, onStopDrag) {
        val dragCollector = DragCollector(itemList, key, render, offset, updateSlideState, onDrag, onStartDrag, onStopDrag)
        val block: suspend PointerInputScope.() -> Unit = { dragCollector.collect(this) }
        block
    }
    // The offset is read inside the placement lambda, so moving the item does not recompose it.
    Modifier
        .pointerInput(itemList, key, render, block = collector)
        .offset { IntOffset(0, offset.value.roundToInt()) }
}

/**
 * These defaults let callers leave out the start and drag notifications.
 */
private fun noopIndexCallback(index: Int) = Unit
private fun noopOffsetCallback(offset: Float, fromIndex: Int, toIndex: Int) = Unit

/**
 * zIndex draws the dragged item above its siblings while it overlaps them.
 */
fun Modifier.elevateWhen(elevated: Boolean): Modifier =
    if (elevated) then(Modifier.zIndex(1f).shadow(8.dp)) else this

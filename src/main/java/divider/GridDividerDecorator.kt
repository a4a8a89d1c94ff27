package divider

import android.app.Application
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.view.children
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import colors.tint
import app.di3.ServiceLocator
import resources.DrawableResources
import javax.inject.Inject
import app.injection2.Log
import math.RoundingUtils

/**
 * This class is responsible for drawing dividers in between child items of a {@link RecyclerView}
 * which uses a {@link GridLayoutManager}.
 * To provide data to this {@code ItemDecorator}, use an instance of {@link GridDividerViewModel}.
 *
 * @param dividerType specifies where the divider needs to be drawn
 * @param gridOrientation of the {@link RecyclerView}
 * @param dividerStyle drawable resource that defines how the divider looks like
 * @param tintColor the color the divider should be drawn in (optional)
 */
class GridDividerDecorator(
    private val dividerType: DividerType,
    private val gridOrientation: Orientation,
    @DrawableRes dividerStyle: Int,
    @ColorInt tintColor: Int?
) : RecyclerView.ItemDecoration() {

    @Inject
    lateinit var context: Application

    /**
     * This init block runs before the divider initializer because Kotlin initializes in
     * declaration order. Moving divider above it would read context before injection.
     */
    init {
        ServiceLocator.get().inject(this)
    }

    /**
     * Null when loading fails. Then nothing is drawn and every offset stays 0.
     */
    private val divider = DrawableResources.getDrawable(context, dividerStyle)?.let { dividerDrawable ->
        tintColor?.let { dividerDrawable.tint(it) } ?: dividerDrawable
    }

    /**
     * Draws the divider on the given side of the child.
     *
     * @param child to draw the divider for
     * @param canvas to draw into
     * @param parent {@link RecyclerView} which holds all itemViews
     */
    private fun drawSide(
        divider: Drawable,
        canvas: Canvas,
        parent: RecyclerView,
        child: View,
        side: Side,
    ) {
        val bounds = Rect()
        // These are the child's bounds including margins and decoration offsets, so the divider
        // lands in the space reserved by getItemOffsets.
        parent.layoutManager?.getDecoratedBoundsWithMargins(child, bounds)

        var left = bounds.left
        var right = bounds.right
        var top = bounds.top
        var bottom = bounds.bottom

        val dividerViewAnimationTranslation: Int
        when (side) {
            Side.LEFT -> {
                // A leading divider starts at the translated left edge and extends inward by its
                // intrinsic width.
                dividerViewAnimationTranslation = RoundingUtils.roundToInt(child.translationX)
                left += dividerViewAnimationTranslation
                right = left + divider.intrinsicWidth
            }
            Side.RIGHT -> {
                // A trailing divider ends at the translated right edge. For example, right 300,
                // translationX 10 and width 2 give 308..310.
                dividerViewAnimationTranslation = RoundingUtils.roundToInt(child.translationX)
                right = bounds.right + dividerViewAnimationTranslation
                left = right - divider.intrinsicWidth
            }
            Side.TOP -> {
                dividerViewAnimationTranslation = RoundingUtils.roundToInt(child.translationY)
                top = bounds.top + dividerViewAnimationTranslation
                bottom = top + divider.intrinsicHeight
            }
            Side.BOTTOM -> {
                dividerViewAnimationTranslation = RoundingUtils.roundToInt(child.translationY)
                bottom = bounds.bottom + dividerViewAnimationTranslation
                top = bottom - divider.intrinsicHeight
            }
        }
        bounds.set(left, top, right, bottom)
        divider.bounds = bounds
        // The divider fades with its child. For example, alpha 0.5 gives 127.
        divider.alpha = ((child.alpha * 255.0f).toInt())
        divider.draw(canvas)
    }

    private fun drawItemDividers(
        pos: Int,
        child: View,
        canvas: Canvas,
        parent: RecyclerView,
        dividerViewModel: GridDividerViewModel
    ) {
        // Horizontal grids place item dividers left and right, vertical grids top and bottom,
        // matching the offsets in getItemOffsets.
        when (gridOrientation) {
            Orientation.HORIZONTAL -> {
                if (dividerViewModel.shouldDrawBefore(pos)) {
                    divider?.let { drawSide(it, canvas, parent, child, Side.LEFT) }
                }
                if (dividerViewModel.shouldDrawAfter(pos)) {
                    divider?.let { drawSide(it, canvas, parent, child, Side.RIGHT) }
                }
            }
            Orientation.VERTICAL -> {
                if (dividerViewModel.shouldDrawBefore(pos)) {
                    divider?.let { drawSide(it, canvas, parent, child, Side.TOP) }
                }
                if (dividerViewModel.shouldDrawAfter(pos)) {
                    divider?.let { drawSide(it, canvas, parent, child, Side.BOTTOM) }
                }
            }
        }
    }

    private fun drawSpanDividers(
        pos: Int,
        child: View,
        canvas: Canvas,
        parent: RecyclerView,
        dividerViewModel: GridDividerViewModel
    ) {
        // The view model decides each side, matching the offsets reserved in getItemOffsets.
        val spanIndex = (child.layoutParams as GridLayoutManager.LayoutParams).spanIndex
        when (gridOrientation) {
            Orientation.HORIZONTAL -> {
                if (dividerViewModel.shouldDrawBefore(pos, spanIndex)) {
                    divider?.let { drawSide(it, canvas, parent, child, Side.TOP) }
                }
                if (dividerViewModel.shouldDrawAfter(pos)) {
                    divider?.let { drawSide(it, canvas, parent, child, Side.BOTTOM) }
                }
            }
            Orientation.VERTICAL -> {
                if (dividerViewModel.shouldDrawBefore(pos, spanIndex)) {
                    divider?.let { drawSide(it, canvas, parent, child, Side.LEFT) }
                }
                if (dividerViewModel.shouldDrawAfter(pos)) {
                    divider?.let { drawSide(it, canvas, parent, child, Side.RIGHT) }
                }
            }
        }
    }

    /**
     * Compute an android margin which describes the the width of the divider which needs to be drawn.
     *
     * @param outRect in which the view offsets are stored
     * @param view which needs extra space
     * @param parent {@link RecyclerView} which holds all itemViews
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val adapterPos = parent.getChildAdapterPosition(view)

        var left = 0
        var top = 0
        var right = 0
        var bottom = 0

        if (adapterPos != RecyclerView.NO_POSITION) {
            // Binding dividerType to a local allows the smart cast to the sealed subtype.
            when (val dt = dividerType) {
                is DividerType.BetweenItems -> {
                    val dividerViewModel = dt.dividerViewModel
                    when (gridOrientation) {
                        Orientation.HORIZONTAL -> {
                            if (dividerViewModel.shouldDrawBefore(adapterPos)) {
                                left = divider?.intrinsicWidth ?: 0
                            }
                            if (dividerViewModel.shouldDrawAfter(adapterPos)) {
                                right = divider?.intrinsicWidth ?: 0
                            }
                        }
                        Orientation.VERTICAL -> {
                            if (dividerViewModel.shouldDrawBefore(adapterPos)) {
                                top = divider?.intrinsicHeight ?: 0
                            }
                            if (dividerViewModel.shouldDrawAfter(adapterPos)) {
                                bottom = divider?.intrinsicHeight ?: 0
                            }
                        }
                    }
                }
                is DividerType.BetweenSpans -> {
                    val dividerViewModel = dt.dividerViewModel
                    // This requires a GridLayoutManager. Other layout params throw
                    // ClassCastException.
                    val gridLP = view.layoutParams as GridLayoutManager.LayoutParams
                    val spanIndex = gridLP.spanIndex

                    when (gridOrientation) {
                        Orientation.HORIZONTAL -> {
                            // Only the leading check takes the span index. The trailing check
                            // depends on the position alone.
                            if (dividerViewModel.shouldDrawBefore(adapterPos, spanIndex)) {
                                top = divider?.intrinsicHeight ?: 0
                            }
                            if (dividerViewModel.shouldDrawAfter(adapterPos)) {
                                bottom = divider?.intrinsicHeight ?: 0
                            }
                        }
                        Orientation.VERTICAL -> {
                            if (dividerViewModel.shouldDrawBefore(adapterPos, spanIndex)) {
                                left = divider?.intrinsicWidth ?: 0
                            }
                            if (dividerViewModel.shouldDrawAfter(adapterPos)) {
                                right = divider?.intrinsicWidth ?: 0
                            }
                        }
                    }
                }
            }
        }

        // A child without an adapter position, or a failed drawable load, leaves all offsets at 0.
        outRect.set(left, top, right, bottom)
    }

    /**
     * Determines the divider size and the position based on given child and parent metrics.
     *
     * @param canvas to draw into
     * @param parent {@link RecyclerView} which holds all itemViews
     */
    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // When the list clips to padding, dividers are clipped the same way so they never draw
        // into the padding area.
        if (parent.clipToPadding) {
            val top = parent.paddingTop
            val bottom = parent.height - parent.paddingBottom
            canvas.clipRect(parent.paddingLeft, top, parent.width - parent.paddingRight, bottom)
        }

        // Runs in onDraw, so dividers are painted beneath the children.
        for (child in parent.children) {
            val adapterPos = parent.getChildAdapterPosition(child)
            // Children without an adapter position are skipped with a warning.
            if (adapterPos == RecyclerView.NO_POSITION) {
                Log.warningWithTag("GridDividerDecorator", "NO_POSITION returned for RecyclerView child")
                continue
            }

            when (val dt = dividerType) {
                is DividerType.BetweenItems -> drawItemDividers(adapterPos, child, canvas, parent, dt.dividerViewModel)
                is DividerType.BetweenSpans -> drawSpanDividers(adapterPos, child, canvas, parent, dt.dividerViewModel)
            }
        }
    }

    companion object {}

    /**
     * Specify what kind of divider should be drawn.
     * Between items in a column / row or between columns / rows.
     */
    sealed class DividerType {
        /**
         * This type draws dividers in between all items in the {@code recyclerView}
         */
        data class BetweenItems(val dividerViewModel: GridDividerViewModel) : DividerType()

        /**
         * This type draws dividers in between all spans of a row in the {@code recyclerView}
         */
        data class BetweenSpans(val dividerViewModel: GridDividerViewModel) : DividerType()
    }

    /**
     * The caller supplies this rather than reading it from the layout manager, so it must match
     * the grid's real orientation for offsets and drawing to line up.
     */
    enum class Orientation {
        HORIZONTAL,
        VERTICAL,
    }

    private enum class Side {
        LEFT,
        TOP,
        RIGHT,
        BOTTOM,
    }
}

package divider

import android.app.Application
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import colors.tint
import app.di3.ServiceLocator
import javax.inject.Inject
import app.injection2.Log
import resources.DrawableResources
import viewmodel.DividerViewModel

/**
 * This class is responsible for drawing a divider between the items in a {@link RecyclerView}.
 * To provide data to this {@code ItemDecorator}, use an instance of {@link DividerViewModel}.
 *
 * @param dividerViewModel sends data to the divider
 * @param dividerStyle drawable resource that defines how the divider looks like
 * @param tintColor the color the divider should be drawn in (optional)
 */
class DividerItemDecorator(
    private val dividerViewModel: DividerViewModel,
    @DrawableRes dividerStyle: Int,
    @ColorInt tintColor: Int? = null
) : RecyclerView.ItemDecoration() {

    @Inject
    lateinit var context: Application

    private val divider: Drawable
    /**
     * Reused for every child on each draw, so it only ever holds the bounds of the child currently
     * being drawn.
     */
    private val bounds: Rect = Rect()

    init {
        // Injection has to run before the drawable is loaded, because reading the lateinit context
        // earlier would throw.
        ServiceLocator.get().inject(this)
        // The !! makes construction fail with an exception if the resource cannot be loaded, so
        // divider is never null afterwards.
        val dividerDrawable = DrawableResources.getDrawable(context, dividerStyle)!!
        // With no tint color the loaded drawable is used as is.
        divider = tintColor?.let { dividerDrawable.tint(it) } ?: dividerDrawable
    }

    /**
     * Computes the bounds of a single divider below the given child.
     * @param outBounds {@link Rect} which holds the divider bounds after execution
     * @param recyclerView which holds all itemViews and the dividers for them
     * @param child to compute the bounds for
     */
    private fun computeBounds(outBounds: Rect, recyclerView: RecyclerView, child: View) {
        val left = recyclerView.paddingLeft
        val right = recyclerView.width - recyclerView.paddingRight
        val params = child.layoutParams as RecyclerView.LayoutParams
        // Adding the margin puts the divider below the margin, and adding translationY makes it
        // follow an animated child. For example, bottom 100, margin 8 and translationY 4.6 give
        // top 112, since toInt truncates.
        val top = child.bottom + params.bottomMargin + child.translationY.toInt()
        val bottom = top + divider.intrinsicHeight
        outBounds.set(left, top, right, bottom)
    }

    /**
     * Queries a view to determine the offset to add additional space for itself and then adds this
     * offset to the {@param outRect}.
     *
     * E.g. while dividers are drawn in between 2 child views normally, it's not true for the first
     * child view. So the given view might need to add a top margin to have a more uniform spacing
     * between all items of the {@link RecyclerView}.
     *
     * @param outRect in which the view offsets are stored
     * @param view which needs extra space
     * @param parent {@link RecyclerView} which holds all itemViews
     * @param state of the {@link RecyclerView}
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val pos = parent.getChildAdapterPosition(view)
        if (pos != RecyclerView.NO_POSITION) {
            val left = 0
            // Only the first item can reserve space above itself, and only when the view model
            // asks for it.
            val top = if (pos == 0 && dividerViewModel.hasDividerAboveFirstItem()) divider.intrinsicHeight else 0
            val right = 0
            val bottom = if (dividerViewModel.hasDividerBelow(pos)) divider.intrinsicHeight else 0
            outRect.set(left, top, right, bottom)
        } else {
            // A child without an adapter position gets no extra space.
            outRect.setEmpty()
        }
    }

    /**
     * Draws a divider below a {@param recyclerViews} child element, when applicable.
     * @param canvas via which the divider is drawn
     * @param recyclerView {@link RecyclerView} which holds all itemViews
     * @param state of the {@link RecyclerView}
     */
    override fun onDrawOver(canvas: Canvas, recyclerView: RecyclerView, state: RecyclerView.State) {
        // Draws after the children, so the divider is painted over the items.
        val childCount = recyclerView.childCount

        for (i in 0..childCount - 1) {
            val child = recyclerView.getChildAt(i)
            val adapterPosition = recyclerView.getChildAdapterPosition(child)
            if (adapterPosition == RecyclerView.NO_POSITION) {
                Log.warningWithTag("DividerItemDecorator", "NO_POSITION returned for RecyclerView child")
                continue
            }
            if (dividerViewModel.hasDividerBelow(adapterPosition)) {
                bounds.setEmpty()
                computeBounds(bounds, recyclerView, child)
                // Insets narrow the divider per position without changing the reserved offset.
                val left = bounds.left + dividerViewModel.leftInset(adapterPosition)
                val right = bounds.right - dividerViewModel.rightInset(adapterPosition)
                // Child alpha 0..1 is scaled to the drawable's 0..255 range. For example, 0.5
                // gives 127 after truncation.
                divider.alpha = ((child.alpha * 255.0f).toInt())
                divider.setBounds(left, bounds.top, right, bounds.bottom)
                divider.draw(canvas)
            }
        }
    }

}

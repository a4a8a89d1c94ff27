/*
 * A staggered grid layout manager whose smooth scrolls run through an OffsetSmoothScroller built
 * with a fixed start padding.
 */
package component

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.preview2.OffsetSmoothScroller

class StaggeredGridWithSmoothScrollLayoutManager(
    spanCount : Int,
    orientation: Int,
    private val smoothScrollPaddingStart:Int
) : StaggeredGridLayoutManager(spanCount, orientation) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val linearSmoothScroller =
            OffsetSmoothScroller(recyclerView.context, this.orientation, smoothScrollPaddingStart)
        linearSmoothScroller.setTargetPosition(position)
        // A new scroller is created for each call, and startSmoothScroll stops any smooth scroll
        // already running.
        startSmoothScroll(linearSmoothScroller)
    }
}

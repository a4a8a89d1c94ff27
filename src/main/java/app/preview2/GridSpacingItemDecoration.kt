/*
 * Sets pixel offsets for RecyclerView items: edges before the first and after the last item, a
 * horizontal gap between them, and a bottom gap only with more than one span.
 */
package app.preview2

import android.content.Context
import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import app.resid.DimenRes

class GridSpacingItemDecoration(context: Context, private val spanCount: Int, private val firstEdge: Float,
                                private val lastEdge: Float) : RecyclerView.ItemDecoration() {
    private val verticalSpacing: Int
    private val horizontalSpacing: Int

    init {
        // Spacing is read once here, as whole pixels.
        verticalSpacing = context.resources.getDimensionPixelSize(DimenRes.verticalSpacing)
        horizontalSpacing = context.resources.getDimensionPixelSize(DimenRes.horizontalSpacing)
    }

    // First item gets the leading edge, last item the trailing edge, all others the regular gap.
    override fun getItemOffsets(outRect: Rect, position: Int, parent: RecyclerView) {
        if (position == 0) {
            outRect.left = firstEdge.toInt()
        }
        // Without an adapter this compares against -1, so no item gets the trailing edge.
        if (position == (parent.adapter?.itemCount ?: 0) - 1) {
            outRect.right = lastEdge.toInt()
        } else {
            outRect.right = horizontalSpacing
        }
        if (spanCount > 1) {
            outRect.bottom = verticalSpacing
        }
    }
}

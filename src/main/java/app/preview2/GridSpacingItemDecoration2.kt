/*
 * Sets item spacing in a RecyclerView: position 0 alone gets a left edge offset, every item gets
 * the right spacing, and bottom spacing applies only with more than one span.
 */
package app.preview2

import android.content.Context
import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import app.resid.DimenRes

class GridSpacingItemDecoration2(
    context: Context,
    private val spanCount: Int,
    private val edgeOffset: Float,
) : RecyclerView.ItemDecoration() {

    private val bottomSpacing: Int =
        context.resources.getDimensionPixelSize(DimenRes.itemBottomSpacing)
    private val rightSpacing: Int =
        context.resources.getDimensionPixelSize(DimenRes.itemRightSpacing)

    override fun getItemOffsets(
        outRect: Rect,
        position: Int,
        parent: RecyclerView
    ) {
        // The float is truncated, so 12.7 gives 12 pixels.
        if (position == 0) outRect.left = edgeOffset.toInt()
        outRect.right = rightSpacing
        if (spanCount > 1) outRect.bottom = bottomSpacing
    }
}

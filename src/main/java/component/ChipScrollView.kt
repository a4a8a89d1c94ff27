/*
 * RecyclerView that lays chips out in a horizontal staggered grid, configured once in each
 * constructor from XML attributes. readAttributes must run first so that spanCount, the spacings
 * and maxChips are set before setupRecyclerView builds the layout manager, ChipAdapter and spacing
 * decoration from them. The chips property reads and writes through the adapter instead of keeping
 * its own copy.
 */
package component

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import app.preview2.GridSpacingItemDecoration
import app.resid.DimenRes
import app.resid.StyleableIds

class ChipScrollView : RecyclerView {
    private var spanCount = 1
    private var itemSpacing = 0f
    private var lineSpacing = 0f
    private var maxChips = 10
    var onChipClickListener: OnChipClickListener? = null
    var chips: List<Chip>
        get() = (adapter as ChipAdapter).getChips()
        set(value) {
            (adapter as ChipAdapter).setChips(value)
        }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        readAttributes(attrs, 0)
        setupRecyclerView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        readAttributes(attrs, defStyleAttr)
        setupRecyclerView()
    }

    private fun readAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val ta = context.obtainStyledAttributes(attrs, StyleableIds.ChipScrollView, defStyleAttr, 0)
        try {
            spanCount = ta.getInt(StyleableIds.ChipScrollView_spanCount, spanCount)
            itemSpacing = ta.getDimension(StyleableIds.ChipScrollView_itemSpacing, itemSpacing)
            lineSpacing = ta.getDimension(StyleableIds.ChipScrollView_lineSpacing, lineSpacing)
            maxChips = ta.getInt(StyleableIds.ChipScrollView_maxChips, maxChips)
        } finally {
            ta.recycle()
        }
    }

    private fun setupRecyclerView() {
        // The layout manager's spacing comes from a fixed dimension resource, separate from the
        // itemSpacing and lineSpacing attributes given to the decoration.
        val spacingPx = resources.getDimensionPixelSize(DimenRes.chipSpacing)
        layoutManager = StaggeredGridWithSmoothScrollLayoutManager(spanCount, RecyclerView.HORIZONTAL, spacingPx)
        adapter = ChipAdapter(this, maxChips)
        addItemDecoration(GridSpacingItemDecoration(context, spanCount, itemSpacing, lineSpacing))
    }

    interface OnChipClickListener {
        fun onChipClick(value: String, position: Int)
    }
}

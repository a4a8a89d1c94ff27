package component

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.children

/**
 * Lays out its children in a row and switches to a vertical stack with the
 * child order reversed when the row does not fit the available width.
 */
class SolvirelCTAButtonLayout : LinearLayout {

    /** Width of the last measured layout pass, used to detect when the width grows. */
    private var lastWidth = -1

    /** `true` when the children are arranged vertically in stacked mode. */
    private var stacked = false

    /** Lower bound reported by [getMinimumHeight]. */
    private var minHeight = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Returns the larger of the stored minimum height and the default one.
     */
    override fun getMinimumHeight(): Int =
        maxOf(minHeight, super.getMinimumHeight())

    /**
     * Re-measures after forcing the layout into stacked mode when the content
     * grows too wide for a horizontal arrangement.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val availableWidth = MeasureSpec.getSize(widthMeasureSpec)
        // lastWidth starts at -1, so the first pass always tries the horizontal row again.
        if (availableWidth > lastWidth) {
            if (isVertical()) setStacked(false)
        }

        lastWidth = availableWidth
        var needsRegrouping = false
        // EXACTLY is relaxed to AT_MOST so the row reports its natural width and an overflow shows
        // up as MEASURED_STATE_TOO_SMALL.
        val effectiveWidthSpec = if (!isVertical() && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            needsRegrouping = true
            MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.AT_MOST)
        } else {
            widthMeasureSpec
        }

        super.onMeasure(effectiveWidthSpec, heightMeasureSpec)
        // The infix and binds tighter than ==, so only the state bits are compared.
        if (!isVertical() && measuredWidthAndState and View.MEASURED_STATE_MASK == MEASURED_STATE_TOO_SMALL) {
            setStacked(true)
            needsRegrouping = true
        }

        // The final pass uses the parent's original spec, so the reported size still honours an
        // EXACTLY width.
        if (needsRegrouping) super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Toggles the vertical/horizontal arrangement of the children, reversing
     * their order whenever the state changes.
     */
    private fun setStacked(new: Boolean) {
        when (new) {
            stacked -> { /* no-op */ }

            else -> {
                stacked = new
                // The order is reversed on every change, so stacking and then unstacking restores
                // the original order.
                val originalChildren = children.toList().reversed()
                removeAllViews()
                for (child in originalChildren) {
                    addView(child)
                }
            }
        }

        // Applied even when the state is unchanged: stacked mode aligns the children to the end,
        // and the row aligns them to the bottom.
        orientation = if (new) VERTICAL else HORIZONTAL
        gravity = when (new) {
            true -> Gravity.END
            else -> Gravity.BOTTOM
        }
    }

    /** Whether the current layout is in the vertical/stacked state. */
    private fun isVertical(): Boolean {
        return orientation == VERTICAL
    }
}

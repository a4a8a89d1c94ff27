/*
 * Arranges children left to right and wraps them onto new rows by rewriting each child's
 * ConstraintLayout constraints, then lets ConstraintLayout measure and place them. The spacing
 * within a row comes from the horizontalSpacing attribute and the spacing between rows from
 * verticalSpacing. Each onMeasure recomputes the constraints from the available width before
 * delegating to the superclass. Each item attaches to the right of the previous one and below the
 * tallest item of the row above.
 */
package component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import ui.R

class FlowLayout : ConstraintLayout {

    val attrs: AttributeSet?
    private var horizontalSpacing = 0
    /**
     * Both spacings default to 0 px when the attribute is absent.
     */
    private var verticalSpacing = 0

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr,
    ) {
        this.attrs = attrs
        context.obtainStyledAttributes(attrs, R.styleable.FlowLayout, 0, 0).apply {
            try {
                horizontalSpacing =
                    getDimensionPixelOffset(
                        R.styleable.FlowLayout_android_horizontalSpacing,
                        horizontalSpacing,
                    )
                verticalSpacing =
                    getDimensionPixelOffset(
                        R.styleable.FlowLayout_android_verticalSpacing,
                        verticalSpacing,
                    )
            } finally {
                recycle()
            }
        }
    }

    /**
     * A value of 0 marks the absence of a view, both for the left neighbour and for the row above.
     */
    private fun isFirstInRow(prevId: Int): Boolean {
        return prevId == 0
    }

    private fun applyLeftConstraint(params: LayoutParams, prevId: Int) {
        if (isFirstInRow(prevId)) {
            params.leftToLeft = LayoutParams.PARENT_ID
            params.leftToRight = LayoutParams.UNSET
        } else {
            params.leftToLeft = LayoutParams.UNSET
            params.leftToRight = prevId
        }
    }

    /**
     * A topId of 0 means the first row, so the view is pinned to the parent's top; otherwise it
     * hangs below the given view.
     */
    private fun applyTopConstraint(params: LayoutParams, prevId: Int) {
        if (isFirstInRow(prevId)) {
            params.topToTop = LayoutParams.PARENT_ID
            params.topToBottom = LayoutParams.UNSET
        } else {
            params.topToTop = LayoutParams.UNSET
            params.topToBottom = prevId
        }
    }

    private fun layoutItems(widthSize: Int) {
        if (childCount == 0) return

        // prevId is the previous item in the current row, topId is the tallest item of the row
        // above, and firstInRow tracks the tallest item so far in the current row.
        var prevId = 0
        var firstInRow = getChildAt(0)
        var usedWidth = 0
        var topId = 0

        for (view in children) {
            val spacing = if (isFirstInRow(prevId)) 0 else horizontalSpacing

            val params = LayoutParams(view.layoutParams)
                .apply {
                    leftMargin = spacing
                }

            if (isFirstInRow(prevId)) firstInRow = view

            // Ids are assigned only when missing; params keep the child's own size.
            if (view.id == View.NO_ID) view.id = View.generateViewId()
            view.layoutParams = params

            // Measure the child and keep track of the tallest one in the row
            view.measure(
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
            )
            // Wraps only if the item would overflow and is not already first in its row, so an
            // item wider than the whole width still gets a row of its own. Example: width 300,
            // spacing 10, three 100 px items give 0+0+100, then 100+10+100=210, then
            // 210+10+100=320 > 300, so the third item wraps.
            if (usedWidth + spacing + view.measuredWidth > widthSize && !isFirstInRow(prevId)) {
                prevId = 0
                // The new row hangs under the tallest view of the finished row, so a taller item
                // cannot overlap the row below it.
                topId = firstInRow.id
                firstInRow = view
                params.leftMargin = 0
                usedWidth = 0
            }
            if (view.measuredHeight > firstInRow.measuredHeight) {
                firstInRow = view
            }

            applyTopConstraint(params, topId)
            applyLeftConstraint(params, prevId)
            // The top margin is applied to every item, including those in the first row.
            params.topMargin = verticalSpacing

            view.layoutParams = params

            prevId = view.id
            // After a wrap leftMargin is 0, so the new row's used width starts at the item's own
            // width.
            usedWidth += view.measuredWidth + params.leftMargin
        }

        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Constraints are rewritten before super.onMeasure so ConstraintLayout solves with the
        // current row assignment.
        layoutItems(MeasureSpec.getSize(widthMeasureSpec))
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}

/*
 * Builds a wrapping grid of toggle buttons. Each layoutTags call drops all children and creates
 * one TagButton per tag, measuring each button to decide where it goes. Buttons are chained left
 * to right, and a new row starts when the next button would pass maxWidth. Each row gets a bottom
 * Barrier that lists its buttons, and the next row hangs below that barrier. Checked state comes
 * from a snapshot of selectedTags, and check changes go to onSelectChangedCallback with the tag
 * text.
 */
package com.solvirel.app.ui.tagselector

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CompoundButton
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import app.resources.DimenRes

/**
 * UI component for selecting tags. Tags can be toggled on/off by tapping on their view within the
 * flow layout. Rows wrap to fit the available width.
 */
class TagButtonFlowSelector : TagButtonSelector {

    /**
     * This is used as the topMargin of every button, including those in the first row, so there is
     * also a gap below the parent's top edge.
     */
    private val rowSpacing = resources.getDimensionPixelSize(DimenRes.tagVerticalSpacing)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun layoutTags(maxWidth: Int) {
        if (tags.isEmpty()) {
            removeAllViews()
            return
        }

        // Holds the id of the last button placed in the current row, or PARENT_ID when the next
        // button begins a row; isRowStart tests for that marker.
        var rowStart = LayoutParams.PARENT_ID
        var previousRowBarrier = LayoutParams.PARENT_ID
        // The first tag always starts a row, so a barrier is created before any read. The wrap
        // branch reads barrier.id only after at least one row exists.
        lateinit var barrier: Barrier
        var rowWidth = 0

        // An UNSPECIFIED spec gives each button its natural width, so the wrap decision can be
        // made before the ConstraintLayout lays anything out.
        val measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        // The snapshot must be taken before removeAllViews, because the getter reads checked state
        // from the current children.
        val selectedTags = selectedTags

        removeAllViews()

        tags.forEach { tag ->

            // Offset buttons that don't start a row
            val startOffset = if (rowStart.isRowStart()) {
                0
            } else {
                resources.getDimensionPixelSize(DimenRes.tagHorizontalSpacing)
            }

            val layoutParams = ConstraintLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                leftMargin = startOffset
            }

            val button = TagButton(context).apply {
                id = View.generateViewId()
                setLayoutParams(layoutParams)
                text = tag
                measure(measureSpec, measureSpec)
                // Checked state is set before the listener is attached, so restoring it does not
                // fire onSelectChangedCallback.
                isChecked = selectedTags.contains(tag)

                setOnCheckedChangeListener { button, isChecked ->
                    notifySelectChanged(button, isChecked)
                }
            }

            // Wrap to new row when out of maxWidth
            if (rowWidth + startOffset + button.measuredWidth > maxWidth && !rowStart.isRowStart()) {
                // For example, with maxWidth 300, rowWidth 250, spacing 8 and a 60px button, 250 +
                // 8 + 60 = 318 > 300, so the button moves to a new row with no left margin. A
                // button that starts a row never wraps, so a button wider than maxWidth sits alone
                // on its row.
                rowStart = LayoutParams.PARENT_ID
                // At this point barrier still refers to the finished row's barrier, so its id
                // becomes the top anchor for the new row.
                previousRowBarrier = barrier.id
                rowWidth = 0

                layoutParams.apply {
                    leftMargin = 0
                }
            }

            // Create a barrier below the new row
            if (rowStart.isRowStart()) {
                // A BOTTOM barrier follows the lowest bottom edge of the buttons it lists, so a
                // taller button in the row pushes the next row down.
                barrier = Barrier(context).apply {
                    id = View.generateViewId()
                    type = Barrier.BOTTOM
                    addView(this)
                }
            }

            // Track buttons in row into current barrier
            barrier.apply {
                // The array is copied one element larger and assigned back; the new button's id
                // fills the last slot.
                referencedIds = referencedIds.copyOf(referencedIds.size + 1).apply {
                    this[lastIndex] = button.id
                }
            }

            // Position view
            layoutParams.apply {
                // Rows after the first attach their top to the previous row's barrier rather than
                // to the parent.
                topToTop = if (previousRowBarrier == LayoutParams.PARENT_ID) LayoutParams.PARENT_ID else LayoutParams.UNSET
                topToBottom = if (previousRowBarrier == LayoutParams.PARENT_ID) LayoutParams.UNSET else previousRowBarrier

                leftToLeft = if (rowStart.isRowStart()) LayoutParams.PARENT_ID else LayoutParams.UNSET
                leftToRight = if (rowStart.isRowStart()) LayoutParams.UNSET else rowStart

                topMargin = rowSpacing
            }

            addView(button)
            rowStart = button.id
            // This adds leftMargin, not startOffset, because leftMargin was reset to 0 when the
            // button wrapped.
            rowWidth += (button.measuredWidth) + layoutParams.leftMargin
        }
    }

    private fun Int.isRowStart() = this == LayoutParams.PARENT_ID

    /**
     * The button's text is the tag string it was created with.
     */
    private fun notifySelectChanged(button: CompoundButton, isChecked: Boolean) {
        onSelectChangedCallback?.invoke(
            button.text.toString(),
            isChecked)
    }
}

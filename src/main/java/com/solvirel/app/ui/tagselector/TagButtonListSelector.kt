/*
 * Stacks one button per tag in a vertical column. Each button stretches between the parent's left
 * and right edges and sits below the previous button, with verticalSpacing above it. maxWidth is
 * not read, because the width comes from the constraints. Checked state is restored from the
 * snapshot taken before the children are removed.
 */
package com.solvirel.app.ui.tagselector

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CompoundButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.resources.DimenRes

/**
 * UI component for selecting tags in a vertical list. Tags can be toggled "on"
 * by tapping on their view. Each tag is a separate child view.
 */
class TagButtonListSelector : TagButtonSelector {

    private val verticalSpacing = resources.getDimensionPixelSize(DimenRes.tagVerticalSpacing)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun layoutTags(maxWidth: Int) {
        if (tags.isEmpty()) {
            removeAllViews()
            return
        }

        var previousView = LayoutParams.PARENT_ID
        val selectedTags = selectedTags

        removeAllViews()

        tags.forEach { tag ->
            val button = TagButton(context).apply {
                id = View.generateViewId()

                // With MATCH_CONSTRAINT and both horizontal edges tied to the parent, each button
                // fills the full width.
                layoutParams = ConstraintLayout.LayoutParams(
                    LayoutParams.MATCH_CONSTRAINT, LayoutParams.WRAP_CONTENT
                ).apply {
                    // For the first tag, previousView is still PARENT_ID, so the button anchors to
                    // the parent's top.
                    topToTop = if (tag == tags.first()) previousView else LayoutParams.UNSET
                    topToBottom = if (tag == tags.first()) LayoutParams.UNSET else previousView

                    leftToLeft = LayoutParams.PARENT_ID
                    rightToRight = LayoutParams.PARENT_ID

                    // The margin applies to the first button too, which leaves a gap above the
                    // list.
                    topMargin = verticalSpacing
                }

                text = tag
                isChecked = selectedTags.contains(tag)

                setOnCheckedChangeListener { button, isChecked ->
                    notifySelectChanged(button, isChecked)
                }
            }

            addView(button)
            previousView = button.id
        }
    }

    private fun notifySelectChanged(button: CompoundButton, isChecked: Boolean) {
        onSelectChangedCallback?.invoke(button.text.toString(), isChecked)
    }
}

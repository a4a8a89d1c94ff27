/*
 * Lays tags out in a single row. Each layoutTags call rebuilds one button per tag and pins it to
 * the parent's top and bottom. Each button is chained to the right of the previous one, with
 * itemSpacing between them. maxWidth is not read, so the row never wraps. This layout also reports
 * clicks through onClickedCallback, alongside check changes.
 */
package com.solvirel.app.ui.tagselector

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CompoundButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.resources.DimenRes

/**
 * UI component for selecting tags in a horizontal list. Tags can be toggled "on"
 * by tapping on their view. Each tag is a separate child view.
 */
class TagButtonHorizontalListSelector : TagButtonSelector {

    private val itemSpacing = resources.getDimensionPixelSize(DimenRes.tagHorizontalSpacing)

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

                layoutParams = ConstraintLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
                ).apply {

                    // For the first tag, previousView is still PARENT_ID, so that button aligns to
                    // the parent's left edge; later buttons sit right of the previous one.
                    leftToLeft = if (tag == tags.first()) previousView else LayoutParams.UNSET
                    leftToRight = if (tag == tags.first()) LayoutParams.UNSET else previousView

                    topToTop = LayoutParams.PARENT_ID
                    bottomToBottom = LayoutParams.PARENT_ID

                    // Only the first button, when previousView is still PARENT_ID, gets no
                    // spacing.
                    leftMargin = if (previousView == LayoutParams.PARENT_ID) 0 else itemSpacing
                }

                text = tag
                // Checked state is set before the listener is attached, so rebuilding does not
                // report selections.
                isChecked = selectedTags.contains(tag)

                setOnCheckedChangeListener { button, isChecked ->
                    notifySelectChanged(button, isChecked)
                }

                // A click on a CompoundButton toggles it first, so onSelectChangedCallback fires
                // before onClickedCallback.
                setOnClickListener { clicked ->
                    notifyClicked(clicked)
                }
            }

            addView(button)
            previousView = button.id
        }
    }

    private fun notifySelectChanged(button: CompoundButton, isChecked: Boolean) {
        onSelectChangedCallback?.invoke(button.text.toString(), isChecked)
    }

    private fun notifyClicked(view: View) {
        // This listener is attached only to TagButton instances, so the cast matches the clicked
        // view.
        onClickedCallback?.invoke((view as TagButton).text.toString())
    }
}

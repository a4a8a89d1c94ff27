/*
 * Abstract ConstraintLayout base that holds the tag list and callbacks shared by the three
 * layouts. Setting tags calls layoutTags with the current measured width. Every onMeasure calls
 * layoutTags again with the spec width before normal measuring, so the children are rebuilt on
 * each measure pass. Selection is not stored separately: selectedTags reads and writes the checked
 * state of the current TagButton children.
 */
package com.solvirel.app.ui.tagselector

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.CompoundButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.resources.LayoutRes
import app.resources.StyleRes

abstract class TagButtonSelector : ConstraintLayout {

    constructor(context: Context) : super(context) {
        // Inflated children are dropped by removeAllViews once layoutTags runs.
        LayoutInflater.from(context)
            .inflate(LayoutRes.tagButtonSelector, this, true)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context)
            .inflate(LayoutRes.tagButtonSelector, this, true)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context)
            .inflate(LayoutRes.tagButtonSelector, this, true)
    }

    open var tags: List<String> = emptyList()
        set(value) {
            field = value
            // Before the first measure, measuredWidth is 0, so the flow layout gives every button
            // after the first its own row until onMeasure supplies the real width.
            layoutTags(measuredWidth)
        }

    open var selectedTags: List<String>
        get() = tagButtons.filter { it.isChecked }.map { it.text.toString() }
        set(value) = tagButtons.forEach {
            it.isChecked = value.contains(it.text)
        }

    var onSelectChangedCallback: ((String, Boolean) -> (Unit))? = null

    var onClickedCallback: ((String) -> (Unit))? = null

    /**
     * Filtering by type excludes barriers and any other children from both tag reading and
     * selection.
     */
    protected val tagButtons: List<TagButton>
        get() = (0 until childCount)
            .map { getChildAt(it) }
            .filterIsInstance<TagButton>()

    abstract fun layoutTags(maxWidth: Int)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val specSize = MeasureSpec.getSize(widthMeasureSpec)
        // The children are rebuilt before super.onMeasure, so the ConstraintLayout measures the
        // new buttons with this pass's width.
        layoutTags(specSize)

        // Continue with normal measurement pass
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Each button is styled from StyleRes.tagButton through a themed context.
     */
    protected class TagButton(context: Context) : CompoundButton(
        ContextThemeWrapper(context, defaultStyle),
        null,
        defaultStyle
    ) {
        companion object {
            private val defaultStyle = StyleRes.tagButton
        }
    }
}

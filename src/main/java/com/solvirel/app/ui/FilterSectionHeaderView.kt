/*
 * A frame that inflates a section header layout into itself and lets callers set the header's
 * text; all three constructors bind sectionHeaderText through initView before setText can run.
 */
package com.solvirel.app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import app.resources.ResTypeD
import app.resources.ResourceIds

class FilterSectionHeaderView : FrameLayout {

    private lateinit var sectionHeaderText: TextView

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(ResTypeD.view_filter_section_header, this, true)

        // The view is looked up inside the layout just inflated, so that layout must hold this id.
        sectionHeaderText = findViewById(ResourceIds.sectionHeaderText)
    }

    fun setText(text: String) {
        sectionHeaderText.text = text
    }
}

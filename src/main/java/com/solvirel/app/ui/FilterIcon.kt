/*
 * A horizontal, centred filter button that inflates its own layout and shows either a plain filter
 * label or a label carrying the number of active filters. Every constructor runs initView, so
 * filterText is bound before setFilterCountText can be called.
 */
package com.solvirel.app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.solvirel.app.SolvirelApp
import app.resources.AppResourceIds
import app.resources.ResTypeD
import app.resources.ResourceIds

class FilterIcon : LinearLayout {
    private lateinit var filterText: TextView

    constructor(context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(ResTypeD.view_filter_icon, this, true)

        filterText = findViewById(ResourceIds.filterText)

        this.gravity = Gravity.CENTER
        this.orientation = HORIZONTAL
    }

    fun setFilterCountText(filterCount: Int = 0) {
        // Only exactly 0 picks the plain label. Any other value, negative ones too, is formatted
        // into filterCountLabel as a string, so 3 becomes the count label filled with "3".
        filterText.text = if (filterCount == 0) {
            SolvirelApp.getInstance().getString(AppResourceIds.filterLabel)
        } else {
            SolvirelApp.getInstance().getString(AppResourceIds.filterCountLabel, filterCount.toString())
        }
    }
}

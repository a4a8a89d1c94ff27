/*
 * The pills filter bar. It always hides the separator and wires the icon's click listener, and
 * setupFilterPills first clears the pills container and hides the bottom items, then sets the icon
 * label.
 */
package com.solvirel.app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.discover.modules2.FilterConfig
import app.resources.ResTypeD

class FilterWithPillsView : FilterWithPillsBase {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun getLayoutId(): Int {
        return ResTypeD.view_filter_with_pills
    }

    override fun initView() {
        // super.initView must run first, because filterSeparator is unbound until it returns.
        super.initView()
        filterSeparator.visibility = View.GONE
    }

    private fun renderPills(selectedFilters: List<FilterConfig>) {
        filterPillsContainer.removeAllViews()
        filterBottomItems.visibility = View.GONE
    }

    private fun setupFilterText(selectedFilters: List<FilterConfig>) {
        // The count stays 0, so FilterIcon shows its plain label whatever list is passed.
        val selectedFiltersCount = 0
        filterIcon.setFilterCountText(selectedFiltersCount)
    }

    fun setFilterButtonClickListener(listener: OnClickListener) {
        filterIcon.setOnClickListener(listener)
    }

    fun setupFilterPills(selectedFilters: List<FilterConfig>, listener: SelectionListener) {
        renderPills(selectedFilters)
        setupFilterText(selectedFilters)
    }

    interface SelectionListener {

    }

}

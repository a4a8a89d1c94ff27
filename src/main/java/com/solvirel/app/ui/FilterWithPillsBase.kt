/*
 * A vertical filter bar whose subclasses choose the layout: each constructor inflates
 * getLayoutId() into this view and binds the filter icon, bottom items, pills container and
 * separator, which subclasses then show, hide or fill.
 */
package com.solvirel.app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import app.resources.ResourceIds

abstract class FilterWithPillsBase : LinearLayout {

    lateinit var filterIcon: FilterIcon
    lateinit var filterBottomItems: View
    lateinit var filterPillsContainer: ViewGroup
    lateinit var filterSeparator: View

    constructor(context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    /**
     * This runs from the base constructors, so an override executes before the subclass's own
     * property initializers; the override must call super first, since that call inflates and
     * binds the four views.
     */
    @CallSuper
    protected open fun initView() {
        LayoutInflater.from(context).inflate(getLayoutId(), this, true)

        filterIcon = findViewById(ResourceIds.filterIcon)
        filterBottomItems = findViewById(ResourceIds.filterBottomItems)
        filterPillsContainer = findViewById(ResourceIds.filterPillsContainer)
        filterSeparator = findViewById(ResourceIds.filterSeparator)

        orientation = VERTICAL
    }

    @LayoutRes
    abstract fun getLayoutId(): Int
}

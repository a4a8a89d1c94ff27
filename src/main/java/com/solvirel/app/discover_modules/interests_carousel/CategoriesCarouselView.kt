/*
 * Shows categories as a staggered grid RecyclerView backed by its own CategoriesAdapter. Each
 * constructor reads the orientation and spanCount style attributes and then builds the layout
 * manager, the dividers and the adapter wiring. Assigning categoryList diffs the new list into the
 * adapter, and assigning onItemClickListener forwards it to the adapter. A scroll listener drives
 * the adapter's analytics logging.
 */
package com.solvirel.app.discover_modules.interests_carousel

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.analytics.recycler.AnalyticsAdapter
import app.analytics3.AnalyticsScrollListener
import app.browse.CategoriesCarouselItem
import app.resources.DrawableRes
import app.resources.StyleableRes

class CategoriesCarouselView : RecyclerView {

    private val adapter = CategoriesAdapter()

    /**
     * These defaults, horizontal with one span, apply when the attributes are not set.
     */
    private var orientation = HORIZONTAL
    private var spanCount = 1

    var onItemClickListener: OnItemClickListener? = null
        set(value) {
            field = value
            adapter.setItemClickListener(value)
        }

    var categoryList: List<CategoriesCarouselItem> = emptyList()
        set(value) {
            field = value
            adapter.submitList(value)
        }

    /**
     * This comes from the adapter's list, which equals categoryList once submitList returns.
     */
    val itemCount: Int get() = adapter.itemCount

    constructor(context: Context) : super(context) {
        applyAttributesAndLayout(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyAttributesAndLayout(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        applyAttributesAndLayout(attrs, defStyle)
    }

    private fun applyAttributesAndLayout(attrs: AttributeSet?, defStyleAttr: Int) {
        // Attributes must be read first, since setupLayout builds the layout manager from
        // orientation and spanCount.
        readAttributes(attrs, defStyleAttr)
        setupLayout()
    }

    private fun readAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val attributes = context.theme.obtainStyledAttributes(attrs, StyleableRes.CategoriesCarouselView, defStyleAttr, 0)
        orientation = attributes.getInt(StyleableRes.CategoriesCarouselView_orientation, orientation)
        spanCount = attributes.getInt(StyleableRes.CategoriesCarouselView_spanCount, spanCount)
        attributes.recycle()
    }

    private fun setupLayout() {
        // For example, spanCount 2 with HORIZONTAL gives two rows that scroll sideways.
        layoutManager = StaggeredGridLayoutManager(spanCount, orientation)

        // This divider separates items along the scroll direction and is added only if the
        // drawable resolves.
        ContextCompat.getDrawable(context, DrawableRes.categories_carousel_divider)?.run {
            DividerItemDecoration(context, orientation).apply {
                setDrawable(this@run)
                addItemDecoration(this)
            }
        }

        // With more than one span, a second divider runs across the other axis; in a horizontal
        // carousel, the VERTICAL decoration separates the rows.
        if (spanCount > 1) {
            ContextCompat.getDrawable(context, DrawableRes.categories_carousel_span_divider)?.run {
                val spaceOrientation = if (orientation == HORIZONTAL) VERTICAL else HORIZONTAL
                DividerItemDecoration(context, spaceOrientation).apply {
                    setDrawable(this@run)
                    addItemDecoration(this)
                }
            }
        }

        // In layout-editor preview, no adapter, analytics link or scroll listener is attached.
        if (!isInEditMode) {
            setAdapter(adapter)
            adapter.setRecyclerView(this)
            addOnScrollListener(AnalyticsScrollListener(adapter))
        }
    }

    /**
     * This passes the parent adapter and this carousel's data index through to the inner adapter.
     */
    fun setParentAdapter(parentAdapter: AnalyticsAdapter, dataIndex: Int) {
        adapter.setParentAdapter(parentAdapter, dataIndex)
    }

    /**
     * The position is the clicked button's adapter position at the moment of the click.
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    companion object
}

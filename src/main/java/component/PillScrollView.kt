/*
 * Shows a horizontally scrolling grid of pills. Each constructor reads the XML attributes first,
 * then builds the layout manager, a PillAdapter and the spacing decoration from them, so the span
 * count and spacing are fixed at construction. The pills property keeps no copy of its own and
 * reads and writes through the adapter. The padding setters store the value and also push it to
 * the adapter.
 */
package component

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import component.option.OptionItem
import listener.ChangeListener
import app.preview2.GridSpacingItemDecoration2
import app.resid.StyleableIds
import util.defaultPadding

class PillScrollView : RecyclerView {

    private var spanCount = 1
    private var pillSpacing: Float = 0f
    /**
     * Set only by setupRecyclerView. Reading pills or setting a padding before then throws, but
     * both constructors run it before returning.
     */
    private  lateinit var pillAdapter: PillAdapter

    var showClear: Boolean = false
    /**
     * The initializer writes the backing field directly without running the setter, so the adapter
     * is not touched before it exists.
     */
    var pillPaddingTop: Int = Int.defaultPadding()
        set(value) {
            field = value
            pillAdapter.updatePaddingTop(value)
        }
    var pillPaddingBottom: Int = Int.defaultPadding()
        set(value) {
            field = value
            pillAdapter.updatePaddingBottom(value)
        }
    var pills: List<OptionItem>
        get() = pillAdapter.currentPills()
        set(value) {
            pillAdapter.updatePills(value)
        }

    var onPillClickListener: PillClickListener? =null
    var onChangeListener: ChangeListener? = null

    constructor(context: Context, attrSet: AttributeSet) : super(context,attrSet){
        attrSet.let { readAttributes(it, 0) }
        // Must follow readAttributes: the layout manager and the decoration take spanCount and
        // pillSpacing when they are created, so values read later would not reach them.
        setupRecyclerView()
    }

    constructor(context: Context, attrSet: AttributeSet, defStyle: Int) : super(context, attrSet, defStyle){
        attrSet.let { readAttributes(it, defStyle) }
        setupRecyclerView()
    }

    private fun readAttributes(attrs: AttributeSet, defStyle: Int) {
        // The current field values act as defaults, so attributes missing from XML leave 1, false
        // and 0.
        val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.pillScrollView, defStyle, 0)
        try {
            spanCount = typedArray.getInt(StyleableIds.pillScrollViewSpanCount, spanCount)
            showClear = typedArray.getBoolean(StyleableIds.pillScrollViewShowClear, showClear)
            pillSpacing = typedArray.getDimension(StyleableIds.pillScrollViewSpacing, pillSpacing)
        } finally {
            typedArray.recycle()
        }
    }

    private fun setupRecyclerView(){
        // With HORIZONTAL orientation the spans are rows: a spanCount of 2 lays the pills out in
        // two rows that scroll sideways together.
        layoutManager = StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.HORIZONTAL)
        pillAdapter = PillAdapter(this)
        adapter = pillAdapter
        addItemDecoration(GridSpacingItemDecoration2(context, spanCount, pillSpacing))
    }

    /** Calls [listener] with the whole pill list whenever a pill changes. */
    fun setOnChangeListener(listener: (List<OptionItem>) -> Unit) {
        // Replaces any listener set earlier.
        onChangeListener = object : ChangeListener {
            override fun onChanged(items: List<OptionItem>) = listener(items)
        }
    }

    /** Calls [listener] with the id of a tapped pill. */
    fun setOnPillClickListener(listener: (String?) -> Unit) {
        onPillClickListener = object : PillClickListener {
            override fun onPillClicked(pill: String?) = listener(pill)
        }
    }

    /** pill is null for a tap on the toolbar's show-all button. */
    interface PillClickListener{
        fun onPillClicked(pill: String?)
    }
}

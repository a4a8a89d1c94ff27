package com.solvirel.app.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import com.pspdfkit.R
import app.preview2.BrandFontMapper
import app.injection2.Log
import app.resid.StringIds

/**
 * Search view that applies the brand typeface to its search text.
 */
class SolvirelSearchView : SearchView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Runs at construction, so every instance gets the brand font without any call from outside.
     */
    init {
        applyTypeface()
    }

    fun applyTypeface() {
        // If this lookup returns null, a fatal error is logged and the default typeface is kept.
        val searchTextView = findViewById<TextView>(R.id.search_src_text)
        // would be odd if this happens... indicates Android has changed id of search_src_text TextView
        if (searchTextView == null) {
            Log.fatalWithTag("SolvirelSearchView", "Rats! Google has changed its api!")
            return
        }
        searchTextView.typeface = BrandFontMapper.toBrandFont(StringIds.searchText).getTypeface(context)
    }
}

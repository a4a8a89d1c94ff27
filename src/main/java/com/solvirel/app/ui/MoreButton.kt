/*
 * A text view that shows the see-all label when a layout gives it no text, and accepts clicks and
 * focus.
 */
package com.solvirel.app.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.resources.AppResourceIds

/** The "see more" link at the end of a section. */
class MoreButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {
    init {
        // The superclass constructor has already applied any text from the XML attributes, so only
        // a missing or empty one is replaced.
        if (text.isNullOrEmpty()) setText(AppResourceIds.seeAll)
        isClickable = true
        isFocusable = true
    }
}

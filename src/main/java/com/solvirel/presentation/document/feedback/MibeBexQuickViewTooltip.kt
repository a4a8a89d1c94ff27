/*
 * Builds a tooltip view whose title and message always come from the feedback tooltip string
 * resources. Whichever constructor inflation or code uses, it repeats the same setup and passes
 * setupMessage a callback that detaches the tooltip from its parent. Any change to the text or the
 * dismiss behaviour must be made in all three constructors.
 */
package com.solvirel.presentation.document.feedback

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import app.resources.AppResourceIds
import com.solvirel.app.ui.GenericTooltip

class MibeBexQuickViewTooltip : GenericTooltip {

    constructor(context: Context?) : super(context) {
        // Uses getContext() because the constructor parameter is nullable, while the view's own
        // context is available after super.
        val title = getContext().getString(AppResourceIds.feedbackTooltipTitle)
        val message = getContext().getString(AppResourceIds.feedbackTooltipMessage)
        // The callback removes this tooltip only when its parent is a ViewGroup; if it is already
        // detached, nothing happens.
        setupMessage(title, message) {
            (parent as? ViewGroup)?.removeView(this@MibeBexQuickViewTooltip)
        }
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        val title = getContext().getString(AppResourceIds.feedbackTooltipTitle)
        val message = getContext().getString(AppResourceIds.feedbackTooltipMessage)
        setupMessage(title, message) {
            (parent as? ViewGroup)?.removeView(this@MibeBexQuickViewTooltip)
        }
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val title = getContext().getString(AppResourceIds.feedbackTooltipTitle)
        val message = getContext().getString(AppResourceIds.feedbackTooltipMessage)
        setupMessage(title, message) {
            (parent as? ViewGroup)?.removeView(this@MibeBexQuickViewTooltip)
        }
    }
}

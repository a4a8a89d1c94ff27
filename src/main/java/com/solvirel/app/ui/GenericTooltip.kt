/*
 * Tooltip view that shows a title, an optional subtitle and a close button, and ignores touches
 * through `UiUtils.disableTouch` in every constructor.
 */
package com.solvirel.app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import app.resources.LayoutResourceIds
import app.resources.ResourceIds
import app.util3.UiUtils

open class GenericTooltip : BaseTooltip {
    /**
     * These lookups run after the superclass constructor, so they only find views that exist by
     * the time it returns.
     */
    private val titleView: TextView = findViewById(ResourceIds.tooltipTitle)
    private val subtitleView: TextView = findViewById(ResourceIds.tooltipSubtitle)
    private val closeButton: View = findViewById(ResourceIds.tooltipCloseButton)

    constructor(context: Context?) : super(context) {
        UiUtils.disableTouch(this)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        UiUtils.disableTouch(this)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        UiUtils.disableTouch(this)
    }

    override val contentLayoutId: Int get() = LayoutResourceIds.genericTooltip

    fun setupMessage(title: String, subtitle: String, onCloseButtonClicked: () -> Unit) {
        titleView.text = title
        // An empty subtitle removes the line from layout with `GONE` rather than showing a blank
        // gap.
        if (subtitle.isEmpty()) {
            subtitleView.visibility = View.GONE
        } else {
            subtitleView.visibility = View.VISIBLE
            subtitleView.text = subtitle
        }

        // The listener clears itself after the first tap. Each `setupMessage` call therefore fires
        // `onCloseButtonClicked` at most once.
        closeButton.setOnClickListener {
            onCloseButtonClicked()

            // do not continue receiving taps through this view
            closeButton.setOnClickListener(null)
        }
    }
}

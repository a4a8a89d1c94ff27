/*
 * A ConstraintLayout that inflates its own status-bar layout into itself and exposes the download
 * text, progress bar, percentage, offline text and active-downloads group for callers to update.
 * Each constructor calls the matching super constructor and then applies styling. Styling runs
 * only when XML attributes are given, so a view built in code keeps the inflated layout's look.
 */
package com.solvirel.app.download

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import component.TextView
import databinding.GlobalStatusBarBinding
import app.resid.ColorRes
import app.resources.StyleableRes

class GlobalStatusBar : ConstraintLayout {

    /**
     * Property initializers run after the super constructor and before each constructor body, so
     * the views exist when applyStyleAttributes runs.
     */
    private val binding: GlobalStatusBarBinding = GlobalStatusBarBinding.inflate(LayoutInflater.from(context), this)

    val downloadText: TextView get() = binding.globalStatusBarDownloadText
    val downloadProgressBar: ProgressBar get() = binding.globalStatusBarDownloadProgressBar
    val downloadPercentage: TextView get() = binding.globalStatusBarDownloadPercentage
    val offlineText: TextView get() = binding.globalStatusBarOfflineText
    val activeDownloadsContent: Group get() = binding.globalStatusBarActiveDownloadsContent

    constructor(context: Context) : super(context) {
        applyStyleAttributes(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyStyleAttributes(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        applyStyleAttributes(attrs, defStyleAttr)
    }

    private fun applyStyleAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        if (attrs != null) {
            val styledAttributes = context.theme.obtainStyledAttributes(
                    attrs, StyleableRes.GlobalStatusBar, defStyleAttr, 0
            )
            try {
                // getResourceId returns the fallback id when the attribute is unset, and the
                // background and text colour fall back independently.
                val colorRes = styledAttributes.getResourceId(
                        StyleableRes.backgroundAttr, ColorRes.defaultBackgroundRes
                )
                val textColorRes = styledAttributes.getResourceId(
                        StyleableRes.textColorAttr, ColorRes.defaultTextColorRes
                )
                background = ContextCompat.getDrawable(context, colorRes)
                downloadText.setTextColor(ContextCompat.getColor(context, textColorRes))
                downloadPercentage.setTextColor(ContextCompat.getColor(context, textColorRes))
                offlineText.setTextColor(ContextCompat.getColor(context, textColorRes))
            } finally {
                // Recycling in finally returns the TypedArray even if a resource lookup throws.
                styledAttributes.recycle()
            }
        }
    }


}

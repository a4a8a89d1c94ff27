package com.solvirel.app.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.resid.ColorRes

/**
 * Laid over a list item: tints the item while it is selected (bulk editing), and covers it with a
 * dimming layer while it can't be opened offline.
 */
class ListItemSelectionOverlay @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /** Shown while the item can't be opened without a connection. */
    val offlineOverlay: View = View(context).apply {
        setBackgroundColor(Color.argb(0x99, 0xFF, 0xFF, 0xFF))
        visibility = View.GONE
    }

    init {
        addView(offlineOverlay, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setSelection(isSelected: Boolean) {
        this.isSelected = isSelected
        foreground = if (isSelected) {
            android.graphics.drawable.ColorDrawable(ContextCompat.getColor(context, ColorRes.accentColor) and 0x40FFFFFF)
        } else {
            null
        }
    }

    /** Dims the item when there is no connection and the item is not kept offline. */
    fun setOfflineState(hasConnectivity: Boolean, isAvailableOffline: Boolean) {
        offlineOverlay.visibility = if (hasConnectivity || isAvailableOffline) View.GONE else View.VISIBLE
    }

    fun reset() {
        setSelection(false)
        setOfflineState(hasConnectivity = true, isAvailableOffline = false)
    }
}

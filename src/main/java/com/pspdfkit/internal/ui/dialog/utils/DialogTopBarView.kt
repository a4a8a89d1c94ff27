package com.pspdfkit.internal.ui.dialog.utils

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

/**
 * A dialog's top bar: a back button, the title and a clear (close) button, in the dialog style's
 * colours.
 */
internal class DialogTopBarView(context: Context, style: DialogStyle) : LinearLayout(context) {
    private val backButton = ImageButton(context)
    private val titleView = TextView(context)
    private val clearButton = ImageButton(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundColor(style.titleBackgroundColor)
        backButton.setImageDrawable(ContextCompat.getDrawable(context, androidx.appcompat.R.drawable.abc_ic_ab_back_material))
        clearButton.setImageDrawable(ContextCompat.getDrawable(context, androidx.appcompat.R.drawable.abc_ic_clear_material))
        for (button in listOf(backButton, clearButton)) {
            button.setBackgroundColor(android.graphics.Color.TRANSPARENT)
            button.setColorFilter(style.titleIconsColor)
        }
        titleView.setTextColor(style.titleTextColor)
        titleView.textSize = 20f
        addView(backButton)
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(clearButton)
        clearButton.visibility = View.GONE
    }

    fun setTitle(@StringRes titleRes: Int) {
        titleView.setText(titleRes)
    }

    fun setBackButtonOnClickListener(listener: OnClickListener) {
        backButton.setOnClickListener(listener)
    }

    /** Shows or hides the clear button; [animated] fades it. */
    fun showClearButton(show: Boolean, animated: Boolean) {
        val visibility = if (show) View.VISIBLE else View.GONE
        if (animated && show) {
            clearButton.alpha = 0f
            clearButton.visibility = visibility
            clearButton.animate().alpha(1f)
        } else {
            clearButton.visibility = visibility
        }
    }

    /** Pads the bar's top by [topInset] px, so that it can sit under the status bar. */
    fun setTopInset(topInset: Int) {
        setPadding(paddingLeft, topInset, paddingRight, paddingBottom)
    }
}

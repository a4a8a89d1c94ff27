package com.solvirel.app.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * A seek bar that a touch turns back on: while it is disabled (its setting switched off), touching
 * it enables it and tells the listener, so the setting's toggle can follow.
 */
class ReenablingSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.seekBarStyle,
) : AppCompatSeekBar(context, attrs, defStyleAttr) {

    var onReenabledListener: (() -> Unit)? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled && event.action == MotionEvent.ACTION_DOWN) {
            isEnabled = true
            onReenabledListener?.invoke()
        }
        return super.onTouchEvent(event)
    }
}

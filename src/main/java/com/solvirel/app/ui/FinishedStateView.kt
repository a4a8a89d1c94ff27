/*
 * A horizontal row with an icon beside a message that marks a finished state. The constructors
 * inflate and bind both views; callers then set the text and may resize both through a Style
 * holding dimension resource ids.
 */
package com.solvirel.app.ui

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DimenRes
import component.SolvirelImageView
import app.resources.ResTypeD
import app.resources.ResourceIds

class FinishedStateView : LinearLayout {

    private lateinit var icon: SolvirelImageView
    private lateinit var message: TextView

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    fun applyStyle(style: Style) {
        // getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX to keep the
        // resource value from being scaled a second time.
        message.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(style.textSizeRes)
        )

        // The icon takes an integer pixel size, rounded by getDimensionPixelSize.
        icon.setIconSize(resources.getDimensionPixelSize(style.iconSizeRes))
    }

    fun initView() {
        LayoutInflater.from(context).inflate(ResTypeD.view_finished_state, this, true)
        orientation = HORIZONTAL

        icon = findViewById(ResourceIds.finishedIcon)
        message = findViewById(ResourceIds.finishedMessage)
    }

    fun setFinishedText(finished: String) {
        message.text = finished
    }

    data class Style(
        @DimenRes val textSizeRes: Int,
        @DimenRes val iconSizeRes: Int
    )

}

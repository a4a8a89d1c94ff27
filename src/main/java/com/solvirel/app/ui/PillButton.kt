/*
 * Compound pill-shaped view: every constructor inflates a layout holding a text view and a close
 * icon into itself, then sets background, horizontal orientation and clickability. Callers then
 * configure text, icon visibility and click handling through setUp.
 */
package com.solvirel.app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources as CompatResources
import app.resources.DrawableRes
import app.resources.ResTypeD
import app.resources.ResourceIds

class PillButton : LinearLayout {
    constructor(context: Context?) : super(context) {
        initViews()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews()
    }

    lateinit var pillButtonText: TextView
    private lateinit var closeIcon: View

    /**
     * The lateinit view fields are only assigned here, so they are ready once any constructor
     * returns.
     */
    private fun initViews() {
        LayoutInflater.from(context).inflate(ResTypeD.pillButton, this, true)
        pillButtonText = findViewById(ResourceIds.pillButtonText)
        closeIcon = findViewById(ResourceIds.pillButtonX)
        background = CompatResources.getDrawable(context, DrawableRes.pillButtonBackground)
        orientation = HORIZONTAL
        isClickable = true
    }

    /**
     * Java callers also get setUp(text, clickListener), with showX defaulting to false.
     */
    @JvmOverloads
    fun setUp(
        text: String,
        showX: Boolean = false,
        clickListener: View.OnClickListener?
    ) {
        pillButtonText.text = text
        // GONE rather than INVISIBLE, so the hidden icon takes no space in the row.
        closeIcon.visibility = if (showX) View.VISIBLE else View.GONE
        // A null listener leaves the view clickable with taps doing nothing, and each call
        // replaces the earlier listener.
        setOnClickListener { clickListener?.onClick(it) }
    }
}

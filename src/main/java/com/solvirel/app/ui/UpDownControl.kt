/*
 * Compound control with a center icon between an increase button and a decrease button. It keeps
 * no value of its own and only reports button presses to an optional listener. Construction
 * inflates the binding, then reads optional XML attributes for the icon drawable, icon tint,
 * button tint and button content descriptions, applying each only when it is present. Callers
 * reach the three image views through the exposed getters.
 */
package com.solvirel.app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import component.SolvirelImageView
import app.databinding.ThreeImageBinding
import app.resources.StyleableRes

class UpDownControl : LinearLayout {

    /**
     * Set in initialize during construction; the view getters below throw if they are read before
     * that.
     */
    private lateinit var binding: ThreeImageBinding
    var onValueChangedListener: OnValueChangedListener? = null

    /**
     * These resource ids are read from XML only during initialize. Assigning them afterwards does
     * not re-apply anything.
     */
    var iconDrawableResId: Int = 0
    var iconColorResId: Int = 0
    var buttonColorResId: Int = 0
    var upButtonContentDescriptionResId: Int = 0
    var downButtonContentDescriptionResId: Int = 0

    val centerIcon: SolvirelImageView
        get() = binding.upDownCenterIcon

    val decreaseButton: SolvirelImageView
        get() = binding.upDownDecreaseButton

    val increaseButton: SolvirelImageView
        get() = binding.upDownIncreaseButton

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initialize(attrs, 0)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initialize(attrs, defStyleAttr)
    }

    private fun initialize(attrs: AttributeSet?, defStyleAttr: Int) {
        // Inflate the ViewBinding layout
        binding = ThreeImageBinding.inflate(LayoutInflater.from(context), this)

        // Read XML attributes
        context.obtainStyledAttributes(
            attrs,
            StyleableRes.UpDownControl,
            defStyleAttr, 0
        ).run {
            try {
                // A value of -1 marks an absent attribute. The matching setup step below is then
                // skipped and that view is left as inflated.
                iconDrawableResId = getResourceId(StyleableRes.UpDownControl_iconDrawable, -1)
                iconColorResId = getResourceId(StyleableRes.UpDownControl_iconColor, -1)
                buttonColorResId = getResourceId(StyleableRes.UpDownControl_buttonColor, -1)
                upButtonContentDescriptionResId = getResourceId(StyleableRes.UpDownControl_upButtonContentDescription, -1)
                downButtonContentDescriptionResId = getResourceId(StyleableRes.UpDownControl_downButtonContentDescription, -1)
            } finally {
                recycle()
            }
        }
        if (iconDrawableResId != -1) {
            centerIcon.setImageDrawable(ContextCompat.getDrawable(context, iconDrawableResId))
        }
        if (iconColorResId != -1) {
            centerIcon.setTintColorRes(iconColorResId)
        }
        if (buttonColorResId != -1) {
            // One button tint is shared by both buttons.
            binding.upDownIncreaseButton.setTintColorRes(buttonColorResId)
            binding.upDownDecreaseButton.setTintColorRes(buttonColorResId)
        }
        if (upButtonContentDescriptionResId != -1) {
            binding.upDownIncreaseButton.contentDescription = context.getString(upButtonContentDescriptionResId)
        }
        if (downButtonContentDescriptionResId != -1) {
            binding.upDownDecreaseButton.contentDescription = context.getString(downButtonContentDescriptionResId)
        }


        // Set click listeners using ViewBinding
        binding.upDownIncreaseButton.setOnClickListener { onIncreaseClicked(it) }
        // Clicks do nothing when no listener is set, because both handlers call the listener
        // null-safely.
        binding.upDownDecreaseButton.setOnClickListener { onDecreaseClicked(it) }
    }

    private fun onIncreaseClicked(view: View) {
        onValueChangedListener?.onIncrease()
    }

    private fun onDecreaseClicked(view: View) {
        onValueChangedListener?.onDecrease()
    }

    /**
     * Receives only the direction of each press; any counter or limit must live in the
     * implementer.
     */
    interface OnValueChangedListener {
        fun onIncrease()
        fun onDecrease()
    }
}

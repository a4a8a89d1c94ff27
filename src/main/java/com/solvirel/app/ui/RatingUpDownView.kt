/*
 * Layout whose alignment comes from an XML attribute: both constructors require an AttributeSet,
 * inflate the binding, read a gravity value, then align the left subtitle text and place the right
 * container through its horizontal bias. setHeaderText fills the subtitle from a string resource.
 */
package com.solvirel.app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.DoubleCardBinding
import app.resources.StyleableRes

class RatingUpDownView : ConstraintLayout {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initAttributes(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttributes(attrs, defStyleAttr)
    }

    private lateinit var binding: DoubleCardBinding
    /**
     * Falls back to LEFT when the attribute is absent.
     */
    private var gravity = Gravity.LEFT

    private fun initAttributes(attrs: AttributeSet, defStyleAttr: Int) {
        binding = DoubleCardBinding.inflate(LayoutInflater.from(context),
            this, true)

        context.theme.obtainStyledAttributes(attrs, StyleableRes.ratingUpDownView, defStyleAttr, 0)
            .apply {
                // The finally block recycles the TypedArray even if reading the value throws.
                try {
                    gravity = getInt(StyleableRes.ratingUpDownViewGravity, Gravity.LEFT)
                } finally {
                    recycle()
                }
            }

        binding.leftSubtitle.gravity = gravity
        // If the container's layout params are not ConstraintLayout params, this is null and the
        // bias step is skipped.
        val params = binding.rightContainer.layoutParams as? ConstraintLayout.LayoutParams
        // LEFT maps to bias 0, RIGHT to 1, CENTER_HORIZONTAL to 0.5; any other gravity keeps the
        // bias from the layout.
        when (gravity) {
            Gravity.LEFT -> params?.horizontalBias = 0f
            Gravity.RIGHT -> params?.horizontalBias = 1f
            Gravity.CENTER_HORIZONTAL -> params?.horizontalBias = 0.5f
        }
    }

    fun setHeaderText(@StringRes stringResourceId: Int) {
        binding.leftSubtitle.setText(stringResourceId)
    }

}

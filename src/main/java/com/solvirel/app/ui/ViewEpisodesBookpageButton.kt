/*
 * Image-and-text button that starts disabled and changes its look and state together.
 * setButtonEnabled picks the enabled or disabled tint for the image and the text color, and sets
 * focusability and enabled state to match.
 */
package com.solvirel.app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.databinding.ImageTextItemBinding2
import app.resid.ColorRes

class ViewEpisodesBookpageButton: LinearLayout {

    private lateinit var binding: ImageTextItemBinding2

    constructor(context: Context?): super(context) {
        inflateLayout()
    }

    constructor(context: Context?, attrs: AttributeSet?): super(context, attrs) {
        inflateLayout()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        inflateLayout()
    }

    private fun inflateLayout() {
        binding = ImageTextItemBinding2.inflate(LayoutInflater.from(context), this)
        // The content description is copied once from the inflated label text, so later label
        // changes do not update it.
        contentDescription = binding.text.text
        setButtonEnabled(false)
    }

    fun setButtonEnabled(isEnabled: Boolean){
        binding.image.setTintColorRes(if (isEnabled) ColorRes.iconEnabled else ColorRes.iconDisabled)
        binding.text.setTextColor(ContextCompat.getColor(context, if (isEnabled) ColorRes.textEnabled else ColorRes.textDisabled))
        isFocusable = isEnabled
        this.isEnabled = isEnabled
    }
}

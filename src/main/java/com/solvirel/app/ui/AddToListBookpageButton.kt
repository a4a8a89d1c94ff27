/*
 * Builds a focusable LinearLayout that inflates an image-and-text layout into itself from every
 * constructor. It uses the title text as its content description.
 */
package com.solvirel.app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.databinding.ImageTextBinding

class AddToListBookpageButton : LinearLayout {
    private lateinit var binding: ImageTextBinding

    constructor(context: Context?) : super(context) {
        inflateLayout()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        inflateLayout()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateLayout()
    }

    private fun inflateLayout() {
        binding = ImageTextBinding.inflate(LayoutInflater.from(getContext()), this)

        // The description is copied once, so later changes to titleView's text leave it stale.
        setContentDescription(binding.titleView.text)
        isFocusable = true
    }
}

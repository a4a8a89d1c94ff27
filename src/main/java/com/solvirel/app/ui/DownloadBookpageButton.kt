/*
 * Hosts the download icon layout inside a focusable LinearLayout and exposes its icon and label.
 * Text assigned to the button appears on the label and also becomes the button's content
 * description.
 */
package com.solvirel.app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.databinding.DownloadIconBinding

class DownloadBookpageButton : LinearLayout {

    private lateinit var binding: DownloadIconBinding

    /**
     * This is lazy, so it resolves only after every constructor has inflated the binding.
     */
    val downloadIconOld: DownloadIcon_Old by lazy {
        binding.downloadIcon
    }

    var text: String? = null
        set(value) {
            field = value
            contentDescription = value
            binding.label.text = value
        }

    constructor(context: Context?) : super(context) {
        initBinding()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initBinding()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initBinding()
    }

    private fun initBinding() {
        val inflater = LayoutInflater.from(context)
        binding = DownloadIconBinding.inflate(inflater, this)

        // Until text is set, the description comes from the label's layout text. Making the button
        // focusable lets it be reached as one unit.
        contentDescription = binding.label.text
        isFocusable = true
    }
}

// Stand-in for the PDF SDK's signature ink color picker (no registry serves the SDK): a row or column of color swatches that reports the one tapped.
package com.pspdfkit.internal.ui.dialog.signatures

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.LinearLayout
import com.pspdfkit.configuration.signatures.SignatureColorOptions

class ElectronicSignatureControllerView(context: Context) : LinearLayout(context) {

    enum class Orientation { HORIZONTAL, VERTICAL }

    fun interface OnColorSelectedListener {
        fun onColorSelected(color: Int)
    }

    private var listener: OnColorSelectedListener? = null
    private var selectedColor = 0

    fun setListener(listener: OnColorSelectedListener?) {
        this.listener = listener
    }

    fun setOrientation(orientation: Orientation) {
        setOrientation(if (orientation == Orientation.HORIZONTAL) HORIZONTAL else VERTICAL)
    }

    fun setColorOptions(options: SignatureColorOptions) {
        removeAllViews()
        val size = (40 * resources.displayMetrics.density).toInt()
        val color = options.option1(context)
        addView(View(context).apply {
            tag = color
            background = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(color) }
            setOnClickListener {
                setCurrentlySelectedColor(color)
                listener?.onColorSelected(color)
            }
        }, LayoutParams(size, size))
        setCurrentlySelectedColor(selectedColor)
    }

    fun setCurrentlySelectedColor(color: Int) {
        selectedColor = color
        for (i in 0 until childCount) {
            getChildAt(i).isSelected = getChildAt(i).tag == color
        }
    }
}

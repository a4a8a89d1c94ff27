/*
 * A LinearLayout that keeps at most one DrawableRadioButton child checked. A child's click calls
 * onChildSelected, which sets checked on every button, true only for that child, and then reports
 * selectedPosition to the listener. selectedPosition reads and writes the same checked flags, and
 * applyTheme pushes the theme colours to each button.
 */
package com.solvirel.app.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.injection2.Log
import app.reader.theme.ReaderColors
import app.reader.theme.applyToDrawableRadioButton
import app.reader.theme.asCheckableColor
import app.reader.theme.asResourceColor

/**
 * Checks and un-checks DrawableRadioButtons.
 */
class DrawableRadioGroup : LinearLayout {
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    var onItemSelectedListener: OnItemSelectedListener? = null

    fun applyTheme(theme: ReaderColors) {
        getChildren().forEach {
            it.applyToDrawableRadioButton(
                    buttons = theme.disabledColor.asCheckableColor(),
                    checkedTintAsset = theme.fillColor.asResourceColor(),
                    uncheckedTintAsset = theme.tintColor.asResourceColor()
            )
        }
    }

    fun onChildSelected(child: DrawableRadioButton) {
        // The listener fires even when the clicked child was already checked.
        getChildren().forEach { it.checked = it == child }
        onItemSelectedListener?.onItemSelected(selectedPosition)
    }

    /**
     * The getter counts only DrawableRadioButton children, while the setter uses the raw child
     * index; the two agree only when every child is a button.
     */
    var selectedPosition: Int
        get() {
            // This returns -1 when no button is checked.
            return getChildren().indexOfFirst { it.checked }
        }
        set(index: Int) {
            // An index outside the children, for example -1, unchecks every button without calling
            // the listener.
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                if (child is DrawableRadioButton) {
                    child.checked = index == i
                } else {
                    Log.warning("DrawableRadioGroup children should be DrawableRadioButtons.")
                }
            }

        }

    /**
     * This builds a new list on each call and logs one warning for each child that is not a
     * DrawableRadioButton.
     */
    fun getChildren(): List<DrawableRadioButton> {
        val list = mutableListOf<DrawableRadioButton>()
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is DrawableRadioButton) {
                list.add(child)
            } else {
                Log.warning("DrawableRadioGroup children should be DrawableRadioButtons.")
            }
        }
        return list.toList()
    }

    interface OnItemSelectedListener {
        fun onItemSelected(index: Int)
    }
}

/*
 * Material TextInputLayout subclass that forwards the three standard view constructors unchanged
 * and guards both long-click entry points against a NullPointerException raised inside the
 * superclass.
 */
package com.solvirel.app.ui

import android.content.Context
import android.util.AttributeSet

class TextInputLayout : com.google.android.material.textfield.TextInputLayout {
    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
    }

    // A NullPointerException from the superclass is swallowed and the click counts as handled
    override fun performLongClick(): Boolean {
        return try {
            super.performLongClick()
        } catch (e: NullPointerException) {
            true
        }
    }

    /**
     * Coordinate variant of the same guard; it reports the long click as handled when the
     * superclass throws.
     */
    override fun performLongClick(x: Float, y: Float): Boolean {
        return try {
            super.performLongClick(x, y)
        } catch (e: NullPointerException) {
            true
        }
    }
}

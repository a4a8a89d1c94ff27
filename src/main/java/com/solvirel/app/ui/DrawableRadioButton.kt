/*
 * An image view that swaps its background and tint between a checked and an unchecked pair
 * whenever checked is set, and passes its clicks to a parent DrawableRadioGroup, which decides
 * which child is checked.
 */
package com.solvirel.app.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import component.SolvirelImageView

/**
 * Image button with separate checked and unchecked backgrounds and tints.
 *
 * This button must be a child of a DrawableRadioGroup.
 */
class DrawableRadioButton : SolvirelImageView {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * A null drawable or tint for a state leaves the current background or tint unchanged when
     * that state is applied.
     */
    var checkedDrawable: Drawable? = null
    var unCheckedDrawable: Drawable? = null

    var checkedDrawableTint: Int? = null
    var unCheckedDrawableTint: Int? = null

    var checked: Boolean = false
        set(value) {
            field = value
            applyCheckedState()
        }

    init {
        // A click does not toggle checked itself; the group sets it on every child, and outside a
        // group a click does nothing.
        setOnClickListener {
            if (parent is DrawableRadioGroup) {
                (parent as DrawableRadioGroup).onChildSelected(this)
            }
        }
    }

    /**
     * Setting the drawables or tints does not apply them, so call this after changing them.
     */
    fun refreshState() {
        applyCheckedState()
    }

    private fun applyCheckedState() {
        val drawable: Drawable?
        val tintColor: Int?
        if (checked) {
            drawable = checkedDrawable
            tintColor = checkedDrawableTint
        } else {
            drawable = unCheckedDrawable
            tintColor = unCheckedDrawableTint
        }
        drawable?.let {
            background = it
        }
        tintColor?.let {
            setTintColorValue(it)
        }
    }
}

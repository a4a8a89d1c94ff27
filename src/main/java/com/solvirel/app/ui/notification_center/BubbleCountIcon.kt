/*
 * Draws a coloured count bubble from a layout with two tinted icon pieces, a spacing strip and a
 * count label. Construction inflates the layout and reads iconColor and textColor from XML
 * attributes, falling back to default colour resources. setCount writes the locale-formatted
 * number and a plural content description, then shows the view. setVisible toggles the view
 * through the NotificationBadgeView interface.
 */
package com.solvirel.app.ui.notification_center

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.resources.ResType11
import app.resources.ResTypeD
import app.resources.ResourceIds
import app.resources.StyleableRes
import component.SolvirelImageView
import java.util.Locale
import app.resid.ColorRes
import app.view.util.setVisible

/**
 * View for displaying a count bubble icon.
 */
class BubbleCountIcon : ConstraintLayout, NotificationBadgeView {

    /**
     * These hold colour resource ids, not resolved colours; initViews turns them into colour
     * values with ContextCompat.
     */
    private var iconColorResId = 0

    private var textColorResId = 0

    private lateinit var spacingView: View

    private lateinit var itemCountView: TextView

    private lateinit var countIconLeft: SolvirelImageView

    private lateinit var countIconRight: SolvirelImageView

    /**
     * Like the other constructors, this one inflates the layout and applies the default colours.
     */
    constructor(context: Context) : super(context) {
        initViews(null, 0)
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews(attrs, defStyleAttr)
    }

    private fun initViews(attrs: AttributeSet?, defStyleAttr: Int) {
        LayoutInflater.from(context).inflate(ResTypeD.bubbleCountIcon, this, true)
        spacingView = findViewById(ResourceIds.spacingView)
        itemCountView = findViewById(ResourceIds.itemCountView)
        countIconLeft = findViewById(ResourceIds.countIconLeft)
        countIconRight = findViewById(ResourceIds.countIconRight)

        // defStyleAttr lets a theme attribute supply default values. The TypedArray is recycled in
        // finally, so it is released even if a lookup throws.
        val styledAttributes = context.theme.obtainStyledAttributes(attrs, StyleableRes.BubbleCountIcon, defStyleAttr, 0)
        try {
            iconColorResId = styledAttributes.getResourceId(StyleableRes.BubbleCountIcon_iconColor, ColorRes.defaultBubbleIconColor)
            textColorResId = styledAttributes.getResourceId(StyleableRes.BubbleCountIcon_textColor, ColorRes.defaultBubbleTextColor)
        } finally {
            styledAttributes.recycle()
        }
        val iconColor = ContextCompat.getColor(context, iconColorResId)
        val textColor = ContextCompat.getColor(context, textColorResId)

        // One icon colour tints both icons and fills the spacing view, and only the label uses
        // textColor.
        countIconLeft.setTintColorValue(iconColor)
        countIconRight.setTintColorValue(iconColor)
        spacingView.setBackgroundColor(iconColor)
        itemCountView.setTextColor(textColor)
    }

    /**
     * Shows the given count in the bubble and makes the bubble visible.
     */
    override fun setCount(count: Int) {
        // Formatting with the default locale gives locale-specific digits. For example, 3 becomes
        // "3", and the content description uses the plural form for 3.
        val countString = String.format(Locale.getDefault(), "%d", count)

        itemCountView.text = countString
        itemCountView.contentDescription = resources.getQuantityString(ResType11.bubbleCountDescription, count, count)

        // The no-argument call does not match the one-argument override below, so it resolves to
        // the imported View extension.
        setVisible()
    }

    /**
     * Sets the count bubble visible or hidden.
     */
    override fun setVisible(isVisible: Boolean) {
        (this as View).setVisible(isVisible)
    }
}

/*
 * Builds a RelativeLayout that inflates its own icon-and-label layout and can take its icon from a
 * styled src attribute. It tints both parts from a ReaderColors theme: focusColor when enabled and
 * surfaceColor when disabled. Every constructor inflates through applyAttributes. applyTheme has
 * to run before setAppearance or setEnabled, because setAppearance dereferences theme with !!.
 */
package com.solvirel.app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources as DrawableLoader
import app.reader.theme.asResourceColor
import app.reader.theme.ReaderColors
import app.reader.theme.applyToImageView
import app.reader.theme.applyToTextView
import resources.LayoutRes
import app.resources.ResourceIds
import app.resources.StyleableRes

/**
 * Audio skip button showing an icon and a text label.
 */
class AudioSkipButton : RelativeLayout {

    var theme: ReaderColors? = null

    /**
     * The lazy lookups resolve on first access, so they only work once applyAttributes has
     * inflated the layout.
     */
    val skipButton: ImageView by lazy { findViewById<ImageView>(ResourceIds.skipButton) }
    val skipText: TextView by lazy { findViewById<TextView>(ResourceIds.skipText) }

    constructor(context: Context) : super(context) {
        applyAttributes(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyAttributes(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        applyAttributes(attrs, defStyleAttr)
    }

    private fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {

        // Because attachToRoot is true, the inflated children go straight into this view.
        LayoutInflater.from(context).inflate(LayoutRes.audioSkipButtonLayout, this, true)

        attrs?.let {

            context.theme.obtainStyledAttributes(
                it,
                StyleableRes.AudioSkipButton,
                defStyleAttr,
                0
            ).apply {
                try {
                    val src = getResourceId(StyleableRes.AudioSkipButton_src, 0)
                    // A resource ID of 0 means the attribute is absent, so the layout's own
                    // drawable is kept.
                    if (src != 0) skipButton.setImageDrawable(DrawableLoader.getDrawable(context, src))
                } finally {
                    // Recycling in finally releases the TypedArray even if loading the drawable
                    // throws.
                    recycle()
                }
            }
        }
    }

    /**
     * BE SURE TO CALL applyTheme AFTER INFLATING THE VIEW
     */
    fun applyTheme(theme: ReaderColors) {
        this.theme = theme
        // This tints at once to match the current enabled state.
        setAppearance(isEnabled)
    }

    fun setAppearance(enabled: Boolean) {

        // If applyTheme has not been called, theme is null and this throws NullPointerException.
        val readerColor = if (enabled) this.theme!!.focusColor else this.theme!!.surfaceColor

        skipButton.applyToImageView(readerColor)
        skipText.applyToTextView(readerColor.asResourceColor())
    }

    fun getText(): CharSequence = skipText.text

    /**
     * Each change to the enabled state re-tints the icon and the label.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        setAppearance(enabled)
    }

    fun setText(value: CharSequence) {
        skipText.text = value
    }
}

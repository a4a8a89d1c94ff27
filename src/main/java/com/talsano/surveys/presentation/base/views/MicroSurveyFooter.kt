/*
 * Builds the footer shown under a micro survey. It inflates its own layout into itself and gives
 * the powered-by container an empty background from AnswerBackgroundDrawables. Taps on that
 * container go to the onPoweredByClick callback. applyColorScheme tints the text and icon with one
 * color derived from the scheme's background, so it must be called again whenever the scheme
 * changes.
 */
package com.talsano.surveys.presentation.base.views

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import survey.drawable.AnswerBackgroundDrawables
import survey.drawable.ColorUtils

import com.talsano.surveys.entities.survey.theme.MicroColorScheme

import app.survey.state.Id
import app.survey.state.Layout2

internal class MicroSurveyFooter @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val poweredByText : TextView
    private val poweredByIcon : ImageView
    private val poweredByContainer : View

    /**
     * Read at tap time, so it can be set or replaced after construction; when it is null a tap
     * does nothing.
     */
    var onPoweredByClick: (()->Unit)? = null

    private fun handlePoweredByClick(view: View) {
        onPoweredByClick?.invoke()
    }

    init {
        val view = inflate(context, Layout2.microSurveyFooter, this)
        poweredByText = view.findViewById(Id.poweredByText)
        poweredByIcon = view.findViewById(Id.poweredByIcon)
        poweredByContainer = view.findViewById(Id.poweredByContainer)

        poweredByContainer.background = AnswerBackgroundDrawables.createEmptyBackground(context)
        poweredByContainer.setOnClickListener(::handlePoweredByClick)
    }

    internal fun applyColorScheme(colorScheme: MicroColorScheme) {
        val color = ColorUtils.getContrastColor(colorScheme.background)
        poweredByText.setTextColor(color)
        // SRC_IN keeps the icon's shape and alpha but replaces its pixels with the contrast color.
        poweredByIcon.setColorFilter(
            color,
            PorterDuff.Mode.SRC_IN
        )
    }
}

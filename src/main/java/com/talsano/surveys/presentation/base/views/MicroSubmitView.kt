/*
 * Lays out a back button and a submit button side by side. f sets their texts and placement, e
 * sets their colors, and the two click setters pass each press to a callback. setState enables or
 * disables submit. Each setter overwrites only its own part, so they can run in any order.
 */
package com.talsano.surveys.presentation.base.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import app.ui.submit.SubmitViewConfiguration
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import survey.drawable.ButtonDrawables

/**
 * The bottom of a micro survey: the back button and the submit button.
 */
class MicroSubmitView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /** Whether the submit button can be pressed. */
    data class State(val isSubmitEnabled: Boolean)

    private val backButton = Button(context)
    private val submitButton = Button(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(backButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        /**
         * Width 0 with weight 1 lets the submit button take all the width the back button leaves.
         */
        addView(submitButton, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    /** Sets the buttons' texts and where the submit button stands. */
    fun f(configuration: SubmitViewConfiguration) {
        backButton.text = configuration.backButtonTitle
        submitButton.text = configuration.submitButtonTitle
        // When centering is forced, the submit button drops to weight 0 below, so both buttons
        // keep their natural width and sit together in the middle; otherwise submit stretches
        // across the rest of the row.
        gravity = if (configuration.forceCenter) Gravity.CENTER else Gravity.CENTER_VERTICAL or Gravity.END
        (submitButton.layoutParams as LayoutParams).weight = if (configuration.forceCenter) 0f else 1f
        // Setting the same params again requests a new layout, so the weight changed just above
        // takes effect.
        submitButton.layoutParams = submitButton.layoutParams
    }

    fun setOnBackClick(onClick: () -> Unit) {
        backButton.setOnClickListener { onClick() }
    }

    fun setOnSubmitClick(onClick: () -> Unit) {
        submitButton.setOnClickListener { onClick() }
    }

    fun setState(state: State) {
        submitButton.isEnabled = state.isSubmitEnabled
    }

    /** Applies the scheme's colors. */
    fun e(colorScheme: MicroColorScheme) {
        submitButton.background = ButtonDrawables.createFilledButton(context, colorScheme)
        submitButton.setTextColor(colorScheme.background)
        backButton.background = ButtonDrawables.createOutlinedButton(context, colorScheme)
        backButton.setTextColor(ButtonDrawables.createTextColor(colorScheme))
    }
}

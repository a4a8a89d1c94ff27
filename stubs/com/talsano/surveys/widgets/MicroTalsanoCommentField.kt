// Stand-in for the survey SDK's comment field of the micro theme (the SDK is not served): a label
// over a text input. Short names are the ones the app calls.
package com.talsano.surveys.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

class MicroTalsanoCommentField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : MicroTalsanoTextInput(context, attrs) {

    private val label = TextView(context)

    init {
        removeView(input)
        val column = android.widget.LinearLayout(context).apply {
            orientation = android.widget.LinearLayout.VERTICAL
            addView(label)
            addView(input)
        }
        addView(column, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setLabel(text: String) {
        label.text = text
        label.visibility = if (text.isBlank()) GONE else VISIBLE
    }

    /** Runs [onFocus] each time the input gains focus. */
    fun setOnInputFocus(onFocus: () -> Unit) {
        input.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) onFocus() }
    }

    override fun c(colorScheme: MicroColorScheme) {
        super.c(colorScheme)
        label.setTextColor(colorScheme.question)
    }

    /** Leaves the input: its focus and the keyboard go. */
    override fun f() {
        hideKeyboard()
    }

    /** Focuses the input. */
    fun i() {
        input.requestFocus()
    }

    /** Focuses the input and opens the keyboard. */
    fun j() {
        showKeyboard()
    }
}

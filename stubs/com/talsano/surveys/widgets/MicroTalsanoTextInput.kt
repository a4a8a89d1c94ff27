// Stand-in for the survey SDK's text input of the micro theme (the SDK is not served): an input
// box that reports each change of its text. Short names are the ones the app calls.
package com.talsano.surveys.widgets

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import com.talsano.surveys.entities.colors.MicroColorControlOpacity
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

open class MicroTalsanoTextInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    protected val input = EditText(context)
    private var watcher: TextWatcher? = null

    init {
        val padding = (12 * resources.displayMetrics.density).toInt()
        input.setPadding(padding, padding, padding, padding)
        addView(input, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /** Shows [text] and reports every later change of it to [onTextChanged]. */
    fun e(text: String?, onTextChanged: (String) -> Unit) {
        watcher?.let { input.removeTextChangedListener(it) }
        input.setText(text)
        watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = onTextChanged(s?.toString().orEmpty())
        }.also { input.addTextChangedListener(it) }
    }

    fun setInputHint(hint: String) {
        input.hint = hint
    }

    fun setInputType(type: Int) {
        input.inputType = type
    }

    /** Applies the scheme's colors. */
    open fun c(colorScheme: MicroColorScheme) {
        input.setTextColor(colorScheme.answer)
        input.setHintTextColor(withAlpha(colorScheme.answer, 0.5f))
        input.background = GradientDrawable().apply {
            setColor(withAlpha(colorScheme.answer, MicroColorControlOpacity.AnswerBackground.opacityValue))
            setStroke((resources.displayMetrics.density).toInt().coerceAtLeast(1), colorScheme.answer)
            cornerRadius = 8 * resources.displayMetrics.density
        }
    }

    /** Focuses the input. */
    open fun f() {
        input.requestFocus()
    }

    protected fun showKeyboard() {
        input.requestFocus()
        context.getSystemService(InputMethodManager::class.java)?.showSoftInput(input, 0)
    }

    protected fun hideKeyboard() {
        input.clearFocus()
        context.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(windowToken, 0)
    }

    private fun withAlpha(color: Int, opacity: Float): Int =
        (color and 0x00FFFFFF) or ((opacity * 255).toInt() shl 24)
}

package com.pspdfkit.internal.views.forms.formatting

import android.text.InputFilter
import android.text.Spanned
import com.pspdfkit.datastructures.Range
import com.pspdfkit.forms.TextFormElement
import com.pspdfkit.internal.forms.FormElementUtils

/**
 * Input filter that formats text form element input and stores the formatted text as the element's text.
 */
internal class TextFormElementInputFilter(
    private val formElement: TextFormElement,
) : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val insertedString = source.subSequence(start, end).toString()
        val newText = dest.toString()
        // Current text and edit range are passed separately; Range takes a start and a length, so
        // replacing 2..5 gives Range(2, 3).
        val formattedText = FormElementUtils.formatTextInput(
            formElement,
            newText,
            insertedString,
            Range(dstart, dend - dstart),
            false,
        ).formattedText()

        // Without formatted text the input is rejected, unchanged formatted text is accepted as is.
        if (formattedText == null) return dest.subSequence(dstart, dend)
        // A match with the plain result of the edit means formatting changed nothing, so the input
        // is kept.
        if (formattedText == dest.replaceRange(dstart, dend, insertedString).toString()) return null
        formElement.text = formattedText

        // Keep the current text, the element's text has been updated instead.
        return dest.subSequence(dstart, dend)
    }
}

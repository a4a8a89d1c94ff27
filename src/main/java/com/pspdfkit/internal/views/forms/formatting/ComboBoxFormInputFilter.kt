package com.pspdfkit.internal.views.forms.formatting

import android.text.InputFilter
import android.text.Spanned
import com.pspdfkit.forms.ComboBoxFormElement
import com.pspdfkit.internal.forms.FormElementUtils

/**
 * Input filter that formats combobox form element input and stores the formatted text as the element's custom text.
 */
internal class ComboBoxFormInputFilter(
    private val formElement: ComboBoxFormElement,
) : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val insertedString = source.subSequence(start, end).toString()
        // The whole prospective text is formatted, not only the inserted part.
        val newText = dest.toString().replaceRange(dstart, dend, insertedString).toString()
        val formattedText = FormElementUtils.formatChoiceText(formElement, newText)
            .formattedText()

        // Without formatted text the input is rejected, unchanged formatted text is accepted as is.
        if (formattedText == null) return dest.subSequence(dstart, dend)
        if (formattedText == newText) return null
        // Formatting changed the text, so the result goes to the element instead of being typed
        // into the field.
        formElement.customText = formattedText

        // Keep the current text, the element's custom text has been updated instead.
        return dest.subSequence(dstart, dend)
    }
}

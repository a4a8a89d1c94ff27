package com.pspdfkit.internal.views.forms.formatting

import android.content.ContentResolver
import android.os.Build
import android.provider.Settings
import android.text.InputType
import com.pspdfkit.forms.ComboBoxFormElement
import com.pspdfkit.forms.TextFormElement
import com.pspdfkit.forms.TextInputFormat
import com.pspdfkit.internal.forms.FormElementUtils

/**
 * Class containing input type filter utilities
 */
internal object InputTypeUtils {
    /**
     * Returns the spell check input flag for the given spell check setting.
     */
    private fun spellCheckFlag(isSpellCheckEnabled: Boolean): Int {
        // With spell check enabled, suggestions come with auto-correct; otherwise suggestions are
        // switched off.
        return if (isSpellCheckEnabled) {
            InputType.TYPE_TEXT_FLAG_AUTO_CORRECT
        } else {
            InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        }
    }

    /**
     * Returns true if the input format is [TextInputFormat.NUMBER] and the default input method
     * is one of the Samsung keyboards.
     */
    fun isSamsungNumberKeypad(inputFormat: TextInputFormat, contentResolver: ContentResolver): Boolean {
        if (inputFormat != TextInputFormat.NUMBER) return false
        // Null when no default input method is set, which yields false.
        val softKeyboard = Settings.Secure.getString(contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD)
        if (softKeyboard != null) {
            // The first keypad matches only below Android O; the second matches on any API level.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && "com.sec.android.inputmethod/.SamsungKeypad" == softKeyboard) return true
            if ("com.samsung.android.honeyboard/.service.HoneyBoardService" == softKeyboard) return true
        }
        return false
    }

    /**
     * Finds correct [InputType] integer for the specified text element.
     *
     * @param formElement Form element type used to determine input type.
     * @return [InputType] integer.
     */
    fun getTextInputType(formElement: TextFormElement, contentResolver: ContentResolver): Int {
        var inputType = spellCheckFlag(formElement.isSpellCheckEnabled)
        if (formElement.isMultiLine) {
            inputType = inputType or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        }
        if (formElement.isPassword) {
            // Password fields never get suggestions; this flag is OR-ed onto whatever
            // spellCheckFlag returned.
            inputType = inputType or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        }
        val inputFormat = formElement.inputFormat
        // The input class comes only from the format; the bits above are flags.
        return inputType or getInputFormatType(inputFormat, contentResolver)
    }

    /**
     * Finds correct [InputType] integer for the specified choice form element.
     *
     * @param formElement Form element type used to determine input type.
     * @return [InputType] integer.
     */
    fun getComboBoxInputType(formElement: ComboBoxFormElement, contentResolver: ContentResolver): Int {
        // Combo boxes get only the spell check flag and the format class, never the multi-line or
        // password flags.
        return spellCheckFlag(formElement.isSpellCheckEnabled) or getInputFormatType(FormElementUtils.getInputFormat(formElement), contentResolver)
    }

    /**
     * Get input type for the text input format.
     *
     * @param inputFormat [TextInputFormat] to map to [InputType].
     * @return [InputType] integer.
     */
    private fun getInputFormatType(inputFormat: TextInputFormat, contentResolver: ContentResolver): Int {
        // Samsung number keypads fall back to plain text input.
        if (isSamsungNumberKeypad(inputFormat, contentResolver)) return InputType.TYPE_CLASS_TEXT
        // Only NUMBER has its own mapping; every other format is plain text.
        return when (inputFormat) {
            // Decimal number input.
            TextInputFormat.NUMBER -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL

            // Remaining basic [InputType.TYPE_CLASS_TEXT] inputs.
            else -> InputType.TYPE_CLASS_TEXT
        }
    }

    /**
     * Convert PDF date format to a Java date format.
     *
     * Swaps 'm' and 'M' and replaces "tt" with "a".
     */
    fun convertPdfDateFormat(pdfDateFormat: String): String {
        // Example: "dd/mm/yyyy HH:MM tt" becomes "dd/MM/yyyy HH:mm a".
        return pdfDateFormat.map {
            when (it) {
                'm' -> 'M'
                'M' -> 'm'
                else -> it
            }
        }
            .joinToString("")
            .replace("tt", "a")
    }
}

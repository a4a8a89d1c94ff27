package com.pspdfkit.internal.utilities

import android.text.InputFilter
import android.text.Spanned

/**
 * Filter for decimal numbers, given the supplied [decimalDigits] and
 * range from [minimumValue] to [maximumValue].
 */
class DecimalInputFilter(
    private val decimalDigits: Int, private val minimumValue: Float, private val maximumValue: Float,
) : InputFilter {

    private fun isInRange(input: Float): Boolean {
        return input <= maximumValue && minimumValue <= input
    }

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int,
    ): CharSequence? {
        // If the whole text is being replaced, accept the input.
        if (dend - dstart == dest.length) {
            // In the InputFilter contract, null keeps the source unchanged and "" drops it.
            return null
        }
        val len = dest.length
        // Find the position of the decimal separator in the current text.
        var dotPosition = -1
        for (i in 0 until len) {
            val c = dest[i]
            if (c == ',' || c == '.') {
                dotPosition = i
                break
            }
        }

        // With decimalDigits 2 and dest "1.5", len - dotPosition is 2, so a digit is accepted and
        // gives "1.55". On "1.55" the value is 3, so further digits are rejected.
        val keepOriginal = if (dotPosition >= 0) {
            // Dot was found.

            // Only allow a single dot.
            if (source == "." || source == ",") {
                false
            } else {
                // Input behind the dot is limited to 'decimalDigits' digits.
                if (dend > dotPosition) {
                    len - dotPosition <= decimalDigits
                } else {
                    true
                }
            }
        } else {
            // No dot found: just keep the original.
            true
        }

        return if (keepOriginal) {
            // A separator skips the parse, so it can be typed even when the text would not yet
            // parse as a number.
            if (source == "." || source == ",") {
                null
            } else {
                try {
                    // Construct the new string and parse it as a float.
                    val newFloatString =
                        dest.subSequence(0, dstart).toString() +
                        source + dest.subSequence(dend, dest.length)

                    // Parsing the empty string throws, so that input falls through to rejection.
                    // With a range of 0 to 100, "1000" parses but is rejected.
                    val number = java.lang.Float.parseFloat(newFloatString)
                    if (isInRange(number)) {
                        null
                    } else {
                        ""
                    }
                } catch (nfe: NumberFormatException) {
                    // Input that can't be parsed is rejected.
                    ""
                }
            }
        } else {
            ""
        }
    }
}

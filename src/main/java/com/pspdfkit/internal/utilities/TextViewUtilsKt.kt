package com.pspdfkit.internal.utilities

import android.widget.TextView

/**
 * Sets the given text on this text view, and truncates it if it is longer than 20 characters.
 */
@JvmSynthetic
fun TextView.setTruncatedText(text: String?) {
    // A null text throws. Longer text keeps 17 characters plus "...", exactly 20 in total.
    this.text = if (text!!.length > 20) { // truncate long label text on UI
        text.substring(0, 17) + "..."
    } else {
        text
    }
}

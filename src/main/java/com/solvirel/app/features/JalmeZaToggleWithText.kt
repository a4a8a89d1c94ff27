/*
 * A toggle with a text hint whose inputText is not stored here: reads return
 * textChangeListener.text, writes call onTextChange, and the default listener discards writes.
 */
package com.solvirel.app.features

class JalmeZaToggleWithText(title: String, description: String, defaultState: IJalmeZa.State, val textHint: String) : JalmeZa(title, description, defaultState) {

    var textChangeListener: OnTextChange = object : OnTextChange {
        override fun onTextChange(newText: String) {}
    }

    var inputText: String
        get() = textChangeListener.text
        set(value) { textChangeListener.onTextChange(value) }

    interface OnTextChange {
        fun onTextChange(newText: String)
        val text: String get() = ""
    }
}

// Stand-in for the PDF SDK's form field editor view (no registry serves the SDK): an EditText over a text field; the stand-in viewer shows no forms.
package com.pspdfkit.internal.views.forms

import android.content.Context
import androidx.appcompat.widget.AppCompatEditText

class FormEditText(context: Context) : AppCompatEditText(context) {

    /** Text size in pixels that [text] is drawn at: the field's own size, as no field here sizes its text automatically. */
    fun calculateTextSize(text: String): Float = textSize
}

// Stand-in for the PDF SDK's "save signature" toggle (no registry serves the SDK): a label with a check box whose tick shows whether the signature is kept.
package com.pspdfkit.internal.ui.dialog.signatures

import android.content.Context
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatCheckedTextView

class SaveSignatureChip(context: Context) : AppCompatCheckedTextView(context) {

    init {
        val indicator = TypedValue()
        if (context.theme.resolveAttribute(android.R.attr.listChoiceIndicatorMultiple, indicator, true)) {
            setCheckMarkDrawable(indicator.resourceId)
        }
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // The tick follows the selection; the chip's click listener toggles it.
        isChecked = selected
    }
}

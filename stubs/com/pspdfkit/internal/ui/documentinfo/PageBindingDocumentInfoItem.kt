// Stand-in for the PDF SDK's page binding row of the document info screen (no registry serves the SDK): the binding picked, shown by name.
package com.pspdfkit.internal.ui.documentinfo

import android.content.Context
import com.pspdfkit.R
import com.pspdfkit.document.PageBinding

internal class PageBindingDocumentInfoItem(labelTitle: String, var pageBinding: PageBinding, isEditable: Boolean) :
    DocumentInfoItem(ItemType.PAGE_BINDING, labelTitle, null, isEditable) {

    override fun getLabelValue(context: Context): String = context.getString(
        when (pageBinding) {
            PageBinding.LEFT_EDGE -> R.string.pspdf__page_binding_left
            PageBinding.RIGHT_EDGE -> R.string.pspdf__page_binding_right
            PageBinding.UNKNOWN -> R.string.pspdf__page_binding_unknown
        },
    )
}

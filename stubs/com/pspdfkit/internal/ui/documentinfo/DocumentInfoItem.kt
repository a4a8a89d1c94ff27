// Stand-in for the PDF SDK's document info row (no registry serves the SDK): one field of the document info screen, its title and the value shown or typed.
package com.pspdfkit.internal.ui.documentinfo

import android.content.Context
import com.pspdfkit.R

internal open class DocumentInfoItem(
    val type: ItemType,
    val labelTitle: String,
    private var value: String?,
    val isEditable: Boolean,
) {
    enum class ItemType { TITLE, AUTHOR, SUBJECT, KEYWORDS, PAGE_COUNT, PAGE_BINDING }

    /** The value, or "not set" when there is none. */
    open fun getLabelValue(context: Context): String =
        value?.takeIf { it.isNotEmpty() } ?: context.getString(R.string.pspdf__document_info_not_set)

    fun setLabelValue(value: String) {
        this.value = value
    }
}

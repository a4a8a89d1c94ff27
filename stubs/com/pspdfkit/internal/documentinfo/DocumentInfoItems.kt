// Stand-in for the PDF SDK's document info rows (no registry serves the SDK): the content fields from the document's metadata, and its pages and page binding.
package com.pspdfkit.internal.documentinfo

import android.content.Context
import com.pspdfkit.R
import com.pspdfkit.internal.model.InternalPdfDocument
import com.pspdfkit.internal.ui.documentinfo.DocumentInfoGroup
import com.pspdfkit.internal.ui.documentinfo.DocumentInfoItem
import com.pspdfkit.internal.ui.documentinfo.DocumentInfoItem.ItemType
import com.pspdfkit.internal.ui.documentinfo.PageBindingDocumentInfoItem

internal object DocumentInfoItems {

    fun createGroups(context: Context, document: InternalPdfDocument): List<DocumentInfoGroup> {
        val metadata = document.pdfMetadata
        val editable = !document.isReadOnly
        val content = listOf(
            DocumentInfoItem(ItemType.TITLE, context.getString(R.string.pspdf__document_info_title), metadata?.title, editable),
            DocumentInfoItem(ItemType.AUTHOR, context.getString(R.string.pspdf__document_info_author), metadata?.author, editable),
            DocumentInfoItem(ItemType.SUBJECT, context.getString(R.string.pspdf__document_info_subject), metadata?.subject, editable),
            DocumentInfoItem(ItemType.KEYWORDS, context.getString(R.string.pspdf__document_info_keywords), metadata?.keywords?.joinToString(", "), editable),
        )
        val size = listOf(
            DocumentInfoItem(ItemType.PAGE_COUNT, context.getString(R.string.pspdf__document_info_pages), document.pageCount.toString(), false),
            PageBindingDocumentInfoItem(context.getString(R.string.pspdf__document_info_page_binding), document.pageBinding, editable),
        )
        return listOf(
            DocumentInfoGroup(context.getString(R.string.pspdf__document_info_content), R.drawable.pspdf__ic_outline_view_information, content),
            DocumentInfoGroup(context.getString(R.string.pspdf__size), R.drawable.pspdf__ic_size, size),
        )
    }
}

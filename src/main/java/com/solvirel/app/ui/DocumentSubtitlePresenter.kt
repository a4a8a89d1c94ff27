/*
 * Presenter that fills a document view with text: opening a document shows its secondary subtitle
 * plus a title giving its audio runtime in minutes, while sharing updates only the title.
 * attachView must run before either callback, because view is lateinit.
 */
package com.solvirel.app.ui

import com.solvirel.api.models.Document
import java.util.concurrent.TimeUnit
import resources.Plurals

class DocumentSubtitlePresenter : DocumentActionListener {
    lateinit var view: DocumentView2

    override fun onDocumentOpened(document: Document) {
        bindSecondarySubtitle(document)
        view.showTitle(formatRuntimeMinutes(document))
    }

    override fun onDocumentShared(document: Document) {
        view.showTitle(formatRuntimeMinutes(document))
    }

    override fun attachView(view: DocumentView2) {
        this.view = view
    }

    private fun formatRuntimeMinutes(document: Document): String {
        // toMinutes truncates, so 150000 ms gives 2 and anything under 60000 ms gives 0. That
        // count both picks the plural form and fills the number in the text.
        val totalTimeMinutes = TimeUnit.MILLISECONDS.toMinutes(document.audioRuntimeMs.toLong()).toInt()
        val resources = view.viewContext.resources
        return resources.getQuantityString(Plurals.minutes, totalTimeMinutes, totalTimeMinutes)
    }

    fun bindSecondarySubtitle(document: Document) {
        view.showMessage(document.secondarySubtitle)
    }
}

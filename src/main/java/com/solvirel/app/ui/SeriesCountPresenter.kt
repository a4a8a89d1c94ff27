/*
 * Turns the number of documents in a document's series into a plural string and hands it to the
 * MessageCallback, which must be assigned first.
 */
package com.solvirel.app.ui

import com.solvirel.api.models.Document
import com.solvirel.app.SolvirelApp
import resources.Plurals

class SeriesCountPresenter {
    lateinit var view: MessageCallback
    fun showDocumentCount(document: Document) {
        val collection = document.seriesCollection
        // A document with no series collection is reported as 0 documents.
        val documentCount = collection?.documentCount ?: 0
        val context = SolvirelApp.getInstance()
        view.onMessage(context.resources.getQuantityString(Plurals.documentsInSeries, documentCount, documentCount))
    }
}

/*
 * Factory that builds a DocumentLibraryPresenter for a document, passing the context, offline flag
 * and state listener straight through and setting the library item source to
 * bookpage_toggle_saved.
 */
package com.solvirel.app.ui

import app.analytics.SolvirelAnalytics.LibraryAnalytics.LibraryItemSource
import android.content.Context
import com.solvirel.api.models.Document

class SavedToggleFactory : DocumentViewFactory {
    override fun createDocumentController(document: Document, analyticsSource: LibraryItemSource, context: Context, offlineOverride: Boolean, view: ViewStateListener): DocumentController {
        return DocumentLibraryPresenter(document, LibraryItemSource.bookpage_toggle_saved, context, offlineOverride, view)
    }
}

/*
 * Logs a search query and emits a SearchState pairing that query with its location string on the
 * owner's search flow.
 */
package com.solvirel.external.epubviewer.impl

import app.injection2.Log
import app.reader.epub.SearchState

class SearchResultsEmitter(
    private val query: String,
    private val owner: EpubViewerListener,
    private val location: String
) {
    suspend fun emit() {
        Log.infoWithTag("EpubViewerListener", "Search Results for $query")
        owner._searchFlow.emit(SearchState(query, location))
    }
}

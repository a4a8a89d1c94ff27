/*
 * Logs a query and stores it as the selected text in the owner's reader status with search mode,
 * leaving all other status fields as they were.
 */
package com.solvirel.external.epubviewer.impl

import app.injection2.Log
import app.reader.epub.SelectionAction

class SearchTextStatusUpdater(
    private val query: String,
    private val owner: EpubViewerListener
) {
    suspend fun update() {
        Log.infoWithTag("EpubViewerListener", "Search Text, $query")
        // Text and mode are set in one copy, so the status never holds this text with the previous
        // mode.
        owner._readerStatusFlow.value = owner._readerStatusFlow.value.copy(
            selectedText = query,
            selectedTextMode = SelectionAction.SEARCH,
        )
    }
}

/*
 * Logs shared text and stores it as the selected text in the owner's reader status with share
 * mode, copying the rest of the status unchanged in one assignment.
 */
package com.solvirel.external.epubviewer.impl

import app.injection2.Log
import app.reader.epub.SelectionAction

class ShareTextStatusUpdater(
    private val text: String,
    private val owner: EpubViewerListener
) {
    suspend fun update() {
        Log.infoWithTag("EpubViewerListener", "Share Text: $text")
        owner._readerStatusFlow.value = owner._readerStatusFlow.value.copy(
            selectedText = text,
            selectedTextMode = SelectionAction.SHARE,
        )
    }
}

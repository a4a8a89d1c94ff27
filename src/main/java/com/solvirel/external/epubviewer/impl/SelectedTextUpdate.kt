package com.solvirel.external.epubviewer.impl

import app.injection2.Log

/**
 * Stores the currently selected text in the reader status.
 */
fun EpubViewerListener.selectedTextUpdate(selectedText: String) {
    Log.infoWithTag("EpubViewerListener", "Get Selected Text $selectedText")
    // Only currentSelectText changes; textSelectionUpdate also writes this same field.
    _readerStatusFlow.value = _readerStatusFlow.value.copy(
        selectedText = selectedText,
    )
}

/*
 * Emits a viewer text selection as an EpubTextSelected event on the text highlight flow, then
 * copies its text into the reader status.
 */
package com.solvirel.external.epubviewer.impl

import app.injection2.Log
import app.reader.epub.EpubSelectionEvent.EpubTextSelected
import java.util.Vector

/**
 * Emits a new text selection and stores the selected text in the reader status.
 */
suspend fun EpubViewerListener.textSelectionUpdate(
    page: Int,
    start: Int,
    end: Int,
    startXShift: Int,
    startYShift: Int,
    endXShift: Int,
    endYShift: Int,
    text: String,
    isFinal: Boolean,
) {
    Log.infoWithTag("EpubViewerListener", "Text Selection Metadata, from page $page")
    // The shifts travel as two-element x, y Vectors, and page follows them.
    val selectionEvent = EpubTextSelected(
        start,
        end,
        Vector(listOf(startXShift, startYShift)),
        Vector(listOf(endXShift, endYShift)),
        page,
        text,
        isFinal,
    )
    _textHighlightFlow.emit(selectionEvent)
    // Runs after the emit, for final and non-final selections alike.
    _readerStatusFlow.value = _readerStatusFlow.value.copy(
        selectedText = text,
    )
}

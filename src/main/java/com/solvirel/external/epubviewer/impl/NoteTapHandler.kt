package com.solvirel.external.epubviewer.impl

import app.injection2.Log
import app.reader.epub.ReaderSelectionCallback.ReaderEvent

/**
 * Handles a tap on a note icon; noteIds is a bracketed, comma-separated list of ids.
 */
suspend fun EpubViewerListener.noteTapHandler(noteIds: String) {
    Log.infoWithTag("EpubViewerListener", "Note tapped, $noteIds")
    // For example, "[3,7]" gives [3, 7]. A space after a comma or an empty "[]" makes toLong throw
    // NumberFormatException.
    val ids = noteIds
        .removePrefix("[")
        .removeSuffix("]")
        .split(',')
        .map { it.toLong() }
    _readerInteractionFlow.emit(ReaderEvent.NoteIconTap(ids))
}

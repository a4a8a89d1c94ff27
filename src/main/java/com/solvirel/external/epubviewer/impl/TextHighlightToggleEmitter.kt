/*
 * Logs a visibility flag and relays it to three owner flows in turn: a handles-moved event on the
 * highlight flow, a handle visibility toggle on the selection flow, and a HUD toggle on the
 * interaction flow.
 */
package com.solvirel.external.epubviewer.impl

import app.injection2.Log
import app.reader.epub.EpubSelectionEvent.SelectionHandlesMoved
import app.reader.epub.ReaderSelectionCallback.ReaderEvent.HudToggle
import app.reader.epub.SelectionState.ToggleHandleVisibility

class TextHighlightToggleEmitter(
    private val visible: Boolean,
    private val owner: EpubViewerListener
) {
    suspend fun emit() {
        Log.infoWithTag("EpubViewerListener", "Text Selection Handles Toggle $visible")
        owner._textHighlightFlow.emit(SelectionHandlesMoved(visible))
        owner._selectionFlow.emit(ToggleHandleVisibility(visible))
        owner._readerInteractionFlow.emit(HudToggle(visible))
    }
}

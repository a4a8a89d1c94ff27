/*
 * Turns a highlight tap into selection state and reader events; a null id deselects, but only
 * while selection mode is on.
 */
package com.solvirel.external.epubviewer.impl

import app.injection2.Log
import app.reader.epub.ReaderSelectionCallback.ReaderEvent
import app.reader.epub.SelectionState

/**
 * Handles a tap on a highlight.
 *
 * highlightId null means deselected
 */
suspend fun EpubViewerListener.highlightTapHandler(highlightId: Int?) {
    // A selected id sets the selection state before emitting tap, HUD toggle and selection-mode
    // events, and returns so the deselect branch never runs.
    if (highlightId != null) {
        // Highlight selected
        Log.infoWithTag("EpubViewerListener", "Highlight $highlightId selected")
        _selectionFlow.value = SelectionState.HighlightSelected(highlightId)
        _readerInteractionFlow.emit(ReaderEvent.HighlightTap(highlightId))
        _readerInteractionFlow.emit(ReaderEvent.HudToggle(true))
        _readerInteractionFlow.emit(ReaderEvent.SelectionModeChange(true, false))
        return
    }

    // Highlight deselected
    if (selectionFlow.value.isInSelectionMode) {
        Log.infoWithTag("EpubViewerListener", "Highlight deselected")
        _readerInteractionFlow.emit(ReaderEvent.SelectionDismiss)
        _readerInteractionFlow.emit(ReaderEvent.SelectionModeChange(false))
        // Deselection clears the state last, after the dismiss and mode-change events.
        _selectionFlow.emit(SelectionState.Inactive)
    }
}

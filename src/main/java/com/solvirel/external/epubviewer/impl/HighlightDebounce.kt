package com.solvirel.external.epubviewer.impl

import app.flow2.launchAfterDelay
import kotlinx.coroutines.CoroutineScope

const val HIGHLIGHT_DEBOUNCE_TIME = 200L

/**
 * Cancels any pending highlight tap and handles this one after a short delay.
 */
fun EpubViewerListener.highlightDebounce(scope: CoroutineScope, highlightId: String?) {
    // The job is held on EpubViewerListener itself, so taps within 200 of each other collapse into
    // the last one.
    EpubViewerListener.highlightDebounceJob?.cancel()
    // A null or non-numeric id becomes null, which the handler treats as a deselect.
    val intId = highlightId?.toIntOrNull()
    EpubViewerListener.highlightDebounceJob = scope.launchAfterDelay(HIGHLIGHT_DEBOUNCE_TIME) {
        highlightTapHandler(intId)
    }
}

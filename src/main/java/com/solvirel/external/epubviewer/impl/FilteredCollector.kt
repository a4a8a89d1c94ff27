package com.solvirel.external.epubviewer.impl

import kotlinx.coroutines.flow.FlowCollector
import app.reader.epub.SelectionState

class FilteredCollector(
    private val unsafeFlow: FlowCollector<SelectionState>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Values that are not SelectionState, including null, are dropped silently.
        if (value is SelectionState) {
            unsafeFlow.emit(value)
        }
    }
}

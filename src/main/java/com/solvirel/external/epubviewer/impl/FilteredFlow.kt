package com.solvirel.external.epubviewer.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.reader.epub.SelectionState

class FilteredFlow(
    private val upstream: Flow<Any>
) : Flow<SelectionState> {

    /**
     * Each collect re-collects upstream; only SelectionState values reach the collector.
     */
    override suspend fun collect(collector: FlowCollector<SelectionState>) {
        upstream.collect(
            FilteredCollector(collector)
        )
    }
}

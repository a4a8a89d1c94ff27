package com.solvirel.external.epubviewer.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import reader.ItemViewModel

class FilteredFlow(
    private val upstream: Flow<Any>
) : Flow<ItemViewModel> {

    /**
     * Each collect re-collects upstream; only ItemViewModel values reach the collector.
     */
    override suspend fun collect(collector: FlowCollector<ItemViewModel>) {
        upstream.collect(
            FilteredCollector(collector)
        )
    }
}

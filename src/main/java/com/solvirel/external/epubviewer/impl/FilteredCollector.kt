package com.solvirel.external.epubviewer.impl

import kotlinx.coroutines.flow.FlowCollector
import reader.ItemViewModel

class FilteredCollector(
    private val unsafeFlow: FlowCollector<ItemViewModel>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Values that are not ItemViewModel, including null, are dropped silently.
        if (value is ItemViewModel) {
            unsafeFlow.emit(value)
        }
    }
}

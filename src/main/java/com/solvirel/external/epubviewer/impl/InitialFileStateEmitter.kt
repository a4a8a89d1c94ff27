/*
 * Emits exactly one null into the given collector, for any nullable element type.
 */
package com.solvirel.external.epubviewer.impl

import kotlinx.coroutines.flow.FlowCollector

class InitialFileStateEmitter {
    suspend fun <T> emit(collector: FlowCollector<T?>) {
        collector.emit(null)
    }
}

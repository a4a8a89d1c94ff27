/*
 * Maps each DownloadState to a progress item using the index fixed at construction, so every
 * emission from one collector shares that same index.
 */
package app.data.review

import downloadstate.DownloadState
import app.mapping.toProgressItem
import kotlinx.coroutines.flow.FlowCollector

class ConvertWithArgCollector(
    private val downstream: FlowCollector<Any?>,
    private val index: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        downstream.emit((value as DownloadState).toProgressItem(index))
    }
}

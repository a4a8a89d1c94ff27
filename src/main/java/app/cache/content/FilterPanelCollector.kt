/*
 * Passes along only text-selection events unchanged; every other value, null included, is dropped
 * without a downstream emit.
 */
package app.cache.content

import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
class FilterPanelCollector(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val event = value

        val onlyTextTypes = event is app.reader.epub.EpubSelectionEvent.EpubTextSelected

        if (onlyTextTypes) downstream.emit(event)
    }
}

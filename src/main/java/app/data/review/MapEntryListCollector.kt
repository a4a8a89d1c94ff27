/*
 * Maps each alignment-to-flag map into a list of UI justification values, one per entry in the
 * map's iteration order; a null map is forwarded as null.
 */
package app.data.review

import app.mapping.ReaderModelMapper
import app.reader.epub.TextAlignment
import kotlinx.coroutines.flow.FlowCollector

class MapEntryListCollector(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        downstream.emit((value as Map<TextAlignment, Boolean>?)?.map { ReaderModelMapper.toUiJustification(it.key, it.value) })
    }
}

/*
 * Converts each BrightnessState to its UI form via ReaderModelMapper.toUiBrightness; a null state
 * is emitted as null without calling the mapper.
 */
package app.data.review

import app.mapping.ReaderModelMapper
import app.reader.epub.BrightnessState
import kotlinx.coroutines.flow.FlowCollector

class NullableModelMapCollector(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        downstream.emit((value as BrightnessState?)?.let { ReaderModelMapper.toUiBrightness(it) })
    }
}

/*
 * Converts each AnnotationPreview into a search block via ReaderModelMapper.toSearchBlock; a null
 * preview passes downstream as null and skips the mapper.
 */
package app.data.review

import app.mapping.ReaderModelMapper
import app.reader.epub.AnnotationPreview
import kotlinx.coroutines.flow.FlowCollector

class OptionalItemMapCollector(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        downstream.emit((value as AnnotationPreview?)?.let { ReaderModelMapper.toSearchBlock(it) })
    }
}

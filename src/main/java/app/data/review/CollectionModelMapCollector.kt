/*
 * Turns each Epub document payload into a chapter document that carries one stats entry per
 * chapter, in chapter order, and emits it downstream.
 */
package app.data.review

import app.library.sync.DocumentStore
import app.mapping.toChapterDocument
import app.mapping.toDocumentStats
import kotlinx.coroutines.flow.FlowCollector

class CollectionModelMapCollector(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A value of any other type throws ClassCastException, and a payload whose document is
        // null throws NullPointerException, so nothing is emitted in either case.
        val payload = value as DocumentStore.DocumentPayload.Epub
        val document = payload.document!!
        val stats = payload.chapters.map {
            it.toDocumentStats(document)
        }

        downstream.emit(document.toChapterDocument(stats))
    }
}

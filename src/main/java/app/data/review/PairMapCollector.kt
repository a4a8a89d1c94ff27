/*
 * Turns each library change into a LibrarySaveChange holding its document id and saved flag; a
 * null change is forwarded as null.
 */
package app.data.review

import app.library.sync.DocumentSyncRepository
import app.model.LibrarySaveChange
import kotlinx.coroutines.flow.FlowCollector

class PairMapCollector(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        downstream.emit((value as DocumentSyncRepository.LibraryChange?)?.let { LibrarySaveChange(it.docId, it.isInSaved) })
    }
}

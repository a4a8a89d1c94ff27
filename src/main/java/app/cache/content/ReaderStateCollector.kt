/*
 * Re-emits each viewer status with visibleBookmarkIds replaced by the ids the repository computes
 * for that status. Upstream must never emit null, since the non-null cast would throw.
 */
package app.cache.content

import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
class ReaderStateCollector(
    private val downstream: FlowCollector<Any?>,
    private val repository: EpubViewerRepository
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val it = value as app.reader.epub.EpubViewerStatus
        downstream.emit(
            it.copy(
                visibleBookmarkIds = EpubViewerRepository.getBookmarkIds(
                    repository,
                    it
                )
            )
        )
    }
}

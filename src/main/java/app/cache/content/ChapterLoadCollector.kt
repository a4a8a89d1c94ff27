/*
 * Reacts to file states by asking the repository to load a chapter page for each FileRequesting
 * state and by logging each FileError. It then emits Unit downstream for every input, including
 * null and other states.
 */
package app.cache.content

import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
class ChapterLoadCollector(
    private val downstream: FlowCollector<Any?>,
    private val repository: EpubViewerRepository
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val it = value as app.reader.epub.FileState?
        when (it) {
            is app.reader.epub.FileState.FileRequesting -> {
                EpubViewerRepository.loadPageInternal(
                    repository,
                    it.fileId,
                    it.chapterIndex
                )
            }

            is app.reader.epub.FileState.FileError -> {
                EpubViewerRepository.getLogger(repository).error(
                    "EpubViewerRepository",
                    "Error loading file in JS viewer ${it.fileId} with status code ${it.fileStatusCode}"
                )
            }

            else -> {}
        }
        // Unit is emitted only after the load or log call returns, so each downstream tick follows
        // its side effect.
        downstream.emit(Unit)
    }
}

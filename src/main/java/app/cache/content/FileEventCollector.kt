/*
 * Turns chapter file states into calls on the repository's data controller. Available passes on
 * the file id and URI, and Unavailable passes on the file id and status code. Any other state is
 * only logged.
 */
package app.cache.content

import app.library.sync.ChapterFileState
import kotlinx.coroutines.flow.FlowCollector

class FileEventCollector(
    private val collector: FlowCollector<Unit>,
    private val pdfViewerRepository: EpubViewerRepository
) :
    FlowCollector<ChapterFileState> {
    override suspend fun emit(value: ChapterFileState) {
        pdfViewerRepository.getLogger().log("EpubViewerRepository", "File received. $value")
        when (value) {
            is ChapterFileState.Available -> {
                pdfViewerRepository.getDataController()
                    .notifyFileAvailable(value.fileId, value.fileUri)
            }

            is ChapterFileState.Unavailable -> {
                pdfViewerRepository.getDataController()
                    .notifyFileUnavailable(value.fileId, errorCode = value.status.code)
            }

            else -> Unit
        }
        // Runs after every state, including ignored ones, so downstream sees exactly one Unit per
        // source value.
        collector.emit(Unit)
    }
}

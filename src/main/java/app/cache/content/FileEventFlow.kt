/*
 * Adapts a flow of chapter file states into a Unit flow. Collecting it collects the source through
 * a new FileEventCollector, so each state first notifies the controller and then emits.
 */
package app.cache.content

import app.library.sync.ChapterFileState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FileEventFlow(
    private val source: Flow<ChapterFileState>,
    private val pdfViewerRepository: EpubViewerRepository
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) =
        source.collect(
            FileEventCollector(
                collector,
                pdfViewerRepository
            )
        )
}

/*
 * Builds dialog content on the outer reader's dispatcher. The destination is fixed when the
 * collector is created, and the other inputs are supplied on each call.
 */
package app.usecase

import app.model.Document2
import app.model.EpubReaderStatus
import app.model.ReaderDestination
import app.model.TrackedReadingProgress
import kotlinx.coroutines.withContext

internal class DialogDataCollector(
    private val outer: IxveTraEpubReaderImpl,
    private val destination: ReaderDestination
) {
    suspend operator fun invoke(
        document: Document2,
        contentDocument: Document2,
        status: EpubReaderStatus,
        progress: TrackedReadingProgress,
        chapters: List<*>
    ) = withContext(outer.getDispatcher()) {
        // The DialogContentSuspend runs inside withContext, so it uses getDispatcher's dispatcher
        // rather than the caller's.
        DialogContentSuspend(outer, destination, document, contentDocument, status, progress, chapters).invoke()
    }
}

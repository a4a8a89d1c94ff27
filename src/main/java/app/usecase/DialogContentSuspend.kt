/*
 * Holds the arguments for the outer reader's buildDialogContent so that the call can run later
 * through an invoke that takes no parameters.
 */
package app.usecase

import app.model.Document2
import app.model.EpubReaderStatus
import app.model.ReaderDestination
import app.model.TrackedReadingProgress

internal class DialogContentSuspend(
    private val outer: IxveTraEpubReaderImpl,
    private val destination: ReaderDestination,
    private val document: Document2,
    private val contentDocument: Document2,
    private val status: EpubReaderStatus,
    private val progress: TrackedReadingProgress,
    private val chapters: List<*>
) {
    /**
     * Each call passes the same stored values again.
     */
    suspend operator fun invoke() = outer.buildDialogContent(destination, document, contentDocument, status, progress, chapters)
}

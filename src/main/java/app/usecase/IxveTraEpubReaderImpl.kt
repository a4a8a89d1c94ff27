package app.usecase

import app.data.AppRepository
import app.model.Document2
import app.model.EpubReaderStatus
import app.model.ReaderDestination
import app.model.TrackedReadingProgress
import kotlin.coroutines.CoroutineContext
import reader.navigation.EpubContentAction.EpubContentOutcome

/**
 * The epub reader's content loader: builds the content outcome for a reader destination on its
 * dispatcher; an error for a document becomes ContentFailed.
 */
internal class IxveTraEpubReaderImpl(
    val dataGateway: AppRepository,
    private val dispatcher: CoroutineContext
) {
    fun getDispatcher(): CoroutineContext = dispatcher

    /** The content document with the reader status and its annotation count. */
    fun buildDialogContent(
        destination: ReaderDestination,
        document: Document2,
        contentDocument: Document2,
        status: EpubReaderStatus,
        progress: TrackedReadingProgress,
        annotations: List<*>
    ): EpubContentOutcome = EpubContentOutcome.EpubContentData(contentDocument, status, annotations.size)

    fun handleError(error: Throwable, docId: Int): EpubContentOutcome = EpubContentOutcome.ContentFailed
}

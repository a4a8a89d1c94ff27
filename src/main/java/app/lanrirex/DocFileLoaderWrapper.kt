/*
 * Adapts a callback-driven DocFileLoader to the Flow-returning ChapterLoader and
 * PdfDocumentRepository APIs. loadDocument starts a loader with a LoaderCallback, which turns its
 * metadata events into DocumentChapters values. These values are posted on a shared EventFlow, and
 * each caller sees only its own document's results. loadFile needs the loader that loadDocument
 * started, so loadDocument must run first. File results go to a second shared EventFlow, filtered
 * by file id and chapter index, and every post runs in a coroutine on the given dispatcher.
 */
package app.lanrirex

import android.app.Application
import com.solvirel.api.models.TokenResponse
import events.EventFlow
import app.library.sync.ChapterFileState
import library.ChapterLoader
import app.library.sync.DocumentChapters
import logging.Logger2
import document.model.Document2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import app.reader3.ChapterPosition
import app.reader3.NavigationItem
import app.reader3.TransferResult
import kotlin.coroutines.CoroutineContext

class DocFileLoaderWrapper(
    private val appContext: Application,
    private val logger: Logger2,
    private val dispatcher: CoroutineContext
) : ChapterLoader, PdfDocumentRepository {
    /**
     * Holds the callback of the latest loadDocument call, so epubConfiguration reports that
     * document's token once a newer load replaces the callback.
     */
    private var callback: LoaderCallback? = null
    /**
     * Shared by every loaded document and seeded with null, which the filtering collectors drop.
     */
    private val documentChannel: EventFlow<DocumentChapters?> = EventFlow(null)
    private val fileStatusChannel: EventFlow<ChapterFileState?> = EventFlow(null)
    /**
     * Set by loadDocument; loadFile dereferences it with !!, so calling loadFile first throws a
     * NullPointerException.
     */
    private var loader: DocFileLoader? = null

    /** Passes on only the results that belong to [document]. */
    private class DocumentFlow(
        private val upstream: Flow<DocumentChapters?>, private val document: Document2
    ) : Flow<DocumentChapters?> {
        override suspend fun collect(collector: FlowCollector<DocumentChapters?>) {
            upstream.collect(DocumentFlowCollector(collector, document))
        }

        private class DocumentFlowCollector(
            private val downstream: FlowCollector<DocumentChapters?>,
            private val document: Document2
        ) : FlowCollector<DocumentChapters?> {
            override suspend fun emit(value: DocumentChapters?) {
                if (value == null) {
                    return
                }
                val valueDocument = value.document
                // Results with a null document are dropped, and so are results for another docId:
                // a collector for docId "a" ignores a result for "b".
                if (valueDocument != null && document.docId == valueDocument.docId) {
                    downstream.emit(value)
                }
            }
        }
    }

    /** Passes on only the states of the requested file and chapter. */
    private class FileStatusFlow(
        private val upstream: Flow<ChapterFileState?>, private val fileId: String, private val page: Int
    ) : Flow<ChapterFileState?> {
        override suspend fun collect(collector: FlowCollector<ChapterFileState?>) {
            upstream.collect(FileStatusFlowCollector(collector, fileId, page))
        }

        private class FileStatusFlowCollector(
            private val downstream: FlowCollector<ChapterFileState?>, private val fileId: String, private val page: Int
        ) : FlowCollector<ChapterFileState?> {
            override suspend fun emit(value: ChapterFileState?) {
                if (value == null) {
                    return
                }
                // Both keys must match, so a state for chapter 3 of the same file is not delivered
                // to a collector that asked for chapter 2.
                if (value.fileId == fileId && value.chapterIndex == page) {
                    downstream.emit(value)
                }
            }
        }
    }

    inner class LoaderCallback(
        private val document: Document2
    ) : DocFileLoader.MetadataListener {
        /**
         * Kept from the last onTocLoaded so later refresh or failure results carry the same
         * chapter list; it stays empty until the table of contents arrives.
         */
        private var chapters: List<ChapterPosition> = emptyList()
        var tokenResult: TokenResponse? = null

        override fun onReady() {
        }

        override fun onRefreshed(tokenResult: TokenResponse) {
            this.tokenResult = tokenResult
            handleDocumentResult(
                DocumentChapters.Remote(
                    document, this.tokenResult, chapters
                )
            )
        }

        override fun onFailed(tokenResult: TokenResponse?) {
            // With no token but a formatInfo on the document, that formatInfo is sent as a Remote
            // result instead of an error; every other case posts a Local result through the error
            // path.
            if (tokenResult == null && document.formatInfo != null) {
                handleDocumentResult(
                    DocumentChapters.Remote(
                        document, document.formatInfo, chapters
                    )
                )
            } else {
                handleDocumentError(
                    DocumentChapters.Local(document, tokenResult, chapters)
                )
            }
        }

        override fun onTocLoaded(tokenResult: TokenResponse?, navigationItems: Array<NavigationItem>?) {
            this.tokenResult = tokenResult
            chapters = if (navigationItems != null) {
                val listBuilder: MutableList<ChapterPosition> = mutableListOf()

                val asList: List<NavigationItem> = navigationItems.asList()
                // Items that are not ChapterPosition are logged once each and skipped, so 5 items
                // with 2 of another kind give a list of 3.
                asList.forEach { navigationItem ->
                    if (navigationItem !is ChapterPosition) {
                        logger.log(LOG_TAG, "Epub document contains non-epub chapters. Excluding them from list.")
                    }
                    if (navigationItem is ChapterPosition) {
                        listBuilder.add(navigationItem)
                    }
                }
                listBuilder
            } else {
                emptyList()
            }
            handleDocumentResult(
                DocumentChapters.Remote(
                    document, this.tokenResult, chapters
                )
            )
        }
    }

    override fun loadDocument(document: Document2, highPriority: Boolean): Flow<DocumentChapters?> {
        val loaderCallback = LoaderCallback(document)
        callback = loaderCallback

        val builder = DocFileLoader.LoaderBuilder(appContext, document.docId)
        builder.setListener(loaderCallback)
        if (highPriority) {
            builder.setHighPriority()
        }
        loader = builder.start()

        // A result that equals the one before it for this collector is suppressed, for example a
        // repeated refresh carrying equal data.
        return DocumentFlow(documentChannel, document).distinctUntilChanged()
    }

    /**
     * Returns null until a loadDocument callback has received a token.
     */
    override fun epubConfiguration() = callback?.tokenResult

    override fun loadFile(fileId: String, page: Int): Flow<ChapterFileState?> {
        // The anonymous callback captures page so each state is tagged with the requested chapter
        // index, which FileStatusFlow then filters on.
        loader!!.requestFile(fileId, page, object : DocFileLoader.FileRequestCallback {
            override fun onFileFailed(fileId: String, status: TransferResult) {
                handleFileStatus(ChapterFileState.Unavailable(fileId, page, status))
            }

            override fun onFileReady(fileId: String, fileUri: String) {
                handleFileStatus(ChapterFileState.Available(fileId, page, fileUri))
            }
        })

        return FileStatusFlow(fileStatusChannel, fileId, page).distinctUntilChanged()
    }

    private fun handleDocumentResult(result: DocumentChapters?) {
        // Each post runs in a newly launched coroutine, so the loader callback returns without
        // waiting for collectors.
        CoroutineScope(dispatcher).launch { documentChannel.post(result) }
    }

    private fun handleDocumentError(result: DocumentChapters.Local?) {
        // Errors go into the same channel as successful results, so collectors tell Local values
        // apart only by their type.
        CoroutineScope(dispatcher).launch { documentChannel.post(result) }
    }

    private fun handleFileStatus(result: ChapterFileState?) {
        CoroutineScope(dispatcher).launch { fileStatusChannel.post(result) }
    }

    companion object {
        private const val LOG_TAG = "DocFileLoaderWrapper"
    }
}

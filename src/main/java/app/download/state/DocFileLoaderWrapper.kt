/*
 * Turns document and chapter-file loading results into two shared event streams that observers
 * filter by id. Emit calls push DocumentChapters or ChapterFileState values into EventFlows seeded
 * with null. Each observe call drops the null seed, keeps only events for the requested ids, and
 * suppresses consecutive equal events. Navigation items are narrowed to ChapterPosition entries
 * before any document event is sent.
 */
package app.download.state

import android.app.Application
import app.flow2.EventFlow
import app.library.sync.ChapterFileState
import app.library.sync.DocumentChapters
import app.library.sync.EpubDataFlowBridge
import logging.Logger2
import app.reader3.ChapterPosition
import app.reader3.NavigationItem
import app.reader3.TransferResult
import com.solvirel.api.models.TokenResponse
import document.model.Document2
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.distinctUntilChanged

class DocFileLoaderWrapper(
    private val context: Application,
    private val logger: Logger2,
    private val dispatcher: CoroutineContext
) : EpubDataFlowBridge {

    private val docEvents = EventFlow<DocumentChapters?>(null)
    private val fileEvents = EventFlow<ChapterFileState?>(null)

    /**
     * Keeps only ChapterPosition items and logs once for each item dropped; a null array gives an
     * empty list rather than null.
     */
    private fun filterEpubChapters(navItems: Array<NavigationItem>?): List<ChapterPosition> {
        return navItems?.asList()?.mapNotNull { item ->
            val epubChapter = item as? ChapterPosition
            if (epubChapter == null) logger.log("DocFileLoaderWrapper", "Epub document contains non-epub chapters. Excluding them from list.")
            epubChapter
        } ?: emptyList()
    }

    override fun observeDocumentEvents(docId: Int): Flow<DocumentChapters> {
        // The null seed never passes, because a null event yields a null docId, which never equals
        // an Int, so observers see only real document events.
        return docEvents.filter { it?.document?.docId == docId }.filterNotNull().distinctUntilChanged()
    }

    override fun observeFileEvents(fileId: String, chapterIndex: Int): Flow<ChapterFileState> {
        // Both fileId and chapterIndex must match, so an event for chapter 2 of a file never
        // reaches an observer of chapter 1 of that same file.
        return fileEvents.filter { it?.fileId == fileId && it.chapterIndex == chapterIndex }.filterNotNull().distinctUntilChanged()
    }

    override fun emitFileStatus(fileId: String, status: TransferResult, chapterIndex: Int) {
        // Every TransferResult is reported as Unavailable; only emitFileUri produces Available.
        fileEvents.emit(ChapterFileState.Unavailable(fileId, chapterIndex, status))
    }

    override suspend fun emitDocumentLoaded(document: Document2, promotionCode: TokenResponse?, navItems: Array<NavigationItem>?) {
        val chapters = filterEpubChapters(navItems)
        // With no promotion code and a stored formatInfo, the document's own value is sent as
        // Remote; otherwise Local is sent with the given code, which may be null.
        if (promotionCode == null && document.formatInfo != null) {
            // fall back to the value saved on the document
            docEvents.emit(DocumentChapters.Remote(document, document.formatInfo, chapters))
        } else {
            docEvents.emit(DocumentChapters.Local(document, promotionCode, chapters))
        }
    }

    override suspend fun emitDocumentLoadedWithFiles(document: Document2, promotionCode: TokenResponse?, navItems: Array<NavigationItem>?, fileIds: Array<String>?) {
        val chapters = filterEpubChapters(navItems)
        // fileIds is not used here
        docEvents.emit(DocumentChapters.Remote(document, promotionCode, chapters))
    }

    /**
     * Unlike emitDocumentLoaded, this always sends Remote with the passed code, even when that
     * code is null.
     */
    override suspend fun emitDocumentRefreshed(document: Document2, promotionCode: TokenResponse?, navItems: Array<NavigationItem>?) {
        val chapters = filterEpubChapters(navItems)
        docEvents.emit(DocumentChapters.Remote(document, promotionCode, chapters))
    }

    override fun emitFileUri(fileId: String, fileUri: String, chapterIndex: Int) {
        fileEvents.emit(ChapterFileState.Available(fileId, chapterIndex, fileUri))
    }
}

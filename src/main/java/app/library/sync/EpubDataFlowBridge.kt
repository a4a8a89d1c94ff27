package app.library.sync

import app.reader3.NavigationItem
import app.reader3.TransferResult
import com.solvirel.api.models.TokenResponse
import document.model.Document2
import kotlinx.coroutines.flow.Flow

/**
 * Carries what the epub download workers learn (a document's chapters, each chapter file's
 * place or failure) to whoever waits on that document or file.
 */
interface EpubDataFlowBridge {
    fun observeDocumentEvents(docId: Int): Flow<DocumentChapters>

    fun observeFileEvents(fileId: String, chapterIndex: Int): Flow<ChapterFileState>

    fun emitFileStatus(fileId: String, status: TransferResult, chapterIndex: Int)

    fun emitFileUri(fileId: String, fileUri: String, chapterIndex: Int)

    suspend fun emitDocumentLoaded(document: Document2, promotionCode: TokenResponse?, navItems: Array<NavigationItem>?)

    suspend fun emitDocumentLoadedWithFiles(document: Document2, promotionCode: TokenResponse?, navItems: Array<NavigationItem>?, fileIds: Array<String>?)

    suspend fun emitDocumentRefreshed(document: Document2, promotionCode: TokenResponse?, navItems: Array<NavigationItem>?)
}

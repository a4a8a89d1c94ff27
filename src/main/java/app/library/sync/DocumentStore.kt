package app.library.sync

import app.data.sources.Playable
import app.reader3.ChapterPosition
import app.reader3.NavigationItem
import com.solvirel.dataia.room.model.AudiobookChapter
import com.pspdfkit.document.PdfDocument
import com.solvirel.api.models.ReadingProgress
import com.solvirel.api.models.TokenResponse
import document.model.Document2
import app.reader.errors.DocumentRedeemException
import java.util.UUID
import app.follows.DataFollowedItem
import app.progress2.DocumentProgress
import kotlinx.coroutines.flow.Flow

interface DocumentStore {
    val sessionId: UUID?
    suspend fun loadDocument(docId: Int): Document2?

    @Throws(DocumentRedeemException::class)
    suspend fun redeemDocument(docId: Int, fromServer: Boolean = true)
    suspend fun deleteDocument(docId: Int)
    /**
     * addToLibrary defaults to false here and in getDocumentOrNull; redeemDocument's fromServer defaults to true.
     */
    suspend fun getDocumentBlocking(docId: Int, addToLibrary: Boolean = false): Document2
    /**
     * Same arguments as getDocumentBlocking, but the result type allows null, so callers must
     * handle a missing document.
     */
    suspend fun getDocumentOrNull(docId: Int, addToLibrary: Boolean = false): Document2?
    suspend fun updateProgress(progress: ReadingProgress, force: Boolean): Flow<DocumentProgress>
    suspend fun markFinished(docId: Int, finished: Boolean): Flow<DocumentPayload>
    suspend fun setSaved(docId: Int, saved: Boolean): Flow<DocumentProgress>
    suspend fun updateDownloadState(docId: Int, downloaded: Boolean): Flow<Document2>
    suspend fun loadAll()
    suspend fun refreshLibrary()
    suspend fun syncLibrary(): Flow<Document2?>
    /** The payload of the document open in the reader, as it changes. */
    suspend fun clearCache(): Flow<DocumentPayload?>
    /** True when the document is already redeemed, so there is nothing left to redeem. */
    suspend fun removeDocument(docId: Int): Boolean
    suspend fun refreshDocument(docId: Int)
    suspend fun getChapters(docId: Int)
    suspend fun removeDocuments(documents: List<Int>): List<Document2>
    suspend fun saveDocuments(documents: List<Int>): List<Document2>
    suspend fun getAllDocuments(): Flow<Int?>
    suspend fun getDownloadedDocuments(): List<Document2>
    suspend fun updateDocumentState(state: Flow<DocumentProgress?>)
    fun clearSession()
    suspend fun observeEntry(fileId: String, chapterIndex: Int): Flow<ChapterFileState>

    /** The stored reading progress of the open document (offset, offsetType). */
    suspend fun getSyncState(): Flow<ReadingProgress?>
    suspend fun collectChanges(changes: DataFollowedItem): Document2?

    /** Reading time (ms) of the open document in the current reading session. */
    suspend fun observeSessionReadingTime(): Flow<Long>

    /** Total reading time (ms) of the open document. */
    suspend fun observeTotalReadingTime(): Flow<Long>

    /**
     * Sealed, so a when over the four payload kinds is exhaustive without an else branch. Every
     * subtype allows a null doc.
     */
    sealed class DocumentPayload(
        // Kept alongside the overridden doc of each subtype.
        val document: Document2?,
    ) {
        abstract val doc: Document2?

        data class Pdf(
            override val doc: Document2?,
            val chapters: List<NavigationItem>,
            val pdfDocument: PdfDocument?,
        ) : DocumentPayload(doc)

        // accessToken is nullable, so an Epub payload can exist without a token.
        data class Epub(
            override val doc: Document2?,
            val chapters: List<ChapterPosition>,
            val accessToken: TokenResponse?,
        ) : DocumentPayload(doc)

        data class Audio(
            override val doc: Document2?,
            val chapters: List<AudiobookChapter>,
            val playable: Playable?,
        ) : DocumentPayload(doc)

        // Article is the only payload with no chapter list and no file, token or playable handle.
        data class Article(
            override val doc: Document2?,
        ) : DocumentPayload(doc)
    }
}

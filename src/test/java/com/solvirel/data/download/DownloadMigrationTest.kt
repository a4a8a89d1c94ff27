/*
 * Saves one book for re-download and reads the stored info back, checking both the ids and the
 * byte total.
 */
package com.solvirel.data.download

import com.solvirel.app.AppTestRunner
import document.model.Document2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** The re-download migrations' saved list and the byte total that the metered-network check reads. */
@RunWith(AppTestRunner::class)
class DownloadMigrationTest {

    @Test
    fun savedDocumentsAddUpTheirDownloadSizes() {
        val book = Document2(hashMapOf<Any, Any>("doc_id" to 7, "document_type" to "book"))
        book.readingPosition = 2048L
        book.totalReadingTime = 1_600_000_000L
        EpubDownloadsMigration.saveDocumentsForRedownload(listOf(book))

        // The expected total 2048 is the book's readingPosition, not its totalReadingTime, so that
        // is the field the saved size is read from.
        assertEquals(DownloadDocsInfo(listOf(7), 2048L), EpubDownloadsMigration.readRedownloadInfo())
    }
}

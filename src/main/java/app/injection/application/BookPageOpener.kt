/*
 * Opens a reader at a given page of a stored document. The document is looked up on the database
 * context, then the launcher is built and opened on the main context, and the Boolean tells
 * whether it opened.
 */
package app.injection.application

import android.app.Activity
import app.database.DocumentsDbAdapter
import app.injection2.Log
import com.solvirel.app.ui.DocumentLauncher
import com.solvirel.navigationia.transformer.IntentNavDestination
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

class BookPageOpener(
    private val documentsDbAdapter: DocumentsDbAdapter,
    private val dbContext: CoroutineContext,
    private val mainContext: CoroutineContext
) {
    suspend fun openBookPage(activity: Activity, bookPage: IntentNavDestination.BookPage): Boolean {
        return withContext(dbContext) {
            val document = documentsDbAdapter.getDocument(bookPage.docId)
            // The nested withContext's result becomes the outer one's, so the caller gets true or
            // false from here.
            withContext(mainContext) {
                if (document != null) {
                    DocumentLauncher.Builder
                        .create(activity)
                        .setDocumentFromItem(document)
                        .setDirectReading(bookPage.isDirectReading)
                        .setReferrer(bookPage.referrer)
                        .setPageIndex(bookPage.pageNumber)
                        .open()
                    true
                } else {
                    // A missing document is logged as fatal and reported as false.
                    Log.fatalWithTag("BookPageOpener", "unable to retrieve document ${bookPage.docId}")
                    false
                }
            }
        }
    }
}

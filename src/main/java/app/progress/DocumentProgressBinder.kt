/*
 * Shows or hides a document's progress bar and sets its value from the stored library record. The
 * lookup goes through DatabaseWorker.postComputeAndNotifyMain: compute fetches the Document2 by
 * serverId, and deliver sets the bar.
 */
package app.progress

import android.view.View
import android.widget.ProgressBar
import app.database.DatabaseWorker
import app.database.DocumentsDbAdapter
import app.library.LibraryStatus
import com.solvirel.api.models.Document
import document.model.Document2

/**
 * Binder that update the visibility of the progress indicators on a document.
 */
class DocumentProgressBinder(private val progressBar: ProgressBar,
                             private val document: Document) {

    fun updateVisibilityAndProgress() {
        if (document.canHaveProgress()) {
            // The bar becomes visible before the lookup finishes, so it shows its previous value
            // until deliver runs.
            progressBar.setVisibility(View.VISIBLE)

            DatabaseWorker.postComputeAndNotifyMain(object : DatabaseWorker.ComputeAndPost<Document2?> {

                override fun compute(): Document2? {
                    return DocumentsDbAdapter.getInstance().getDocument(document.serverId);
                }

                override fun deliver(libraryDocument: Document2?) {

                    // A FINISHED library item shows 100 even if the document's own percent is
                    // lower. A missing record (null) or any other status falls back to
                    // readingProgressInPercent, so 42 stays 42.
                    if (libraryDocument != null && LibraryStatus.fromLibraryItem(libraryDocument) == LibraryStatus.FINISHED) {
                        progressBar.setProgress(100)
                    } else {
                        progressBar.setProgress(document.readingProgressInPercent)
                    }
                }
            })


        } else {
            progressBar.setVisibility(View.GONE)
        }
    }
}

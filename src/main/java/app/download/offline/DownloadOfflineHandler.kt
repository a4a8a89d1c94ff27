/*
 * Queues each given document id, tagged with PageName.my_library, through the injected
 * caseToDownloadOffline in a coroutine on Dispatchers.Default.
 */
package app.download.offline

import app.di3.ServiceLocator
import app.model.PageName
import app.offline.download.DocumentSourceStatus
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DownloadOfflineHandler {

    @Inject
    lateinit var caseToDownloadOffline: DocumentSourceStatus

    init {
        ServiceLocator.get()
            .inject(this)
    }

    fun downloadDocuments(docIds: List<Int>) {
        // Each call makes its own scope, so the method returns at once and callers cannot await or
        // cancel the work.
        CoroutineScope(Dispatchers.Default).launch {
            docIds.forEach { id ->
                caseToDownloadOffline.launch(DocumentSourceStatus.SavedSourceBase.ForDocumentSource(id, PageName.my_library)) }
        }
    }
}

/*
 * Reloads a document from the database by the id carried in an availability event. When there is
 * no row it only logs; otherwise it fills in the document's details and updates the repository's
 * cached copy.
 */
package app.di.factories

import app.events.DocIdAvailableEvent
import app.extensions.isDownloaded as hasFullDetails
import app.injection2.UserManager

/**
 * Reloads the document from the database and refreshes its entry in the matching cache.
 */
internal suspend fun DocumentRefresher(docIdEvent: DocIdAvailableEvent, documentRepo: DocumentRepository) {
    val currentDocId = docIdEvent.docIdAvailable.toInt()
    val downloadedDocument = documentRepo.docDatabase.getDocument(currentDocId, false)

    if (downloadedDocument == null) {
        // A missing row is logged as a warning when the id is flagged available and the user has
        // no session; any other miss is logged as an error.
        if (docIdEvent.isDocIdAvailable && !UserManager.getInstance().hasSession()) {
            documentRepo.logger.warn("DocumentRepo", "User has logged out and database has been cleared. Can't get document $currentDocId from DB")
        } else {
            documentRepo.logger.error("DocumentRepo", "Document is really really not supposed to be null at this point. Can't get document $currentDocId from DB")
        }
    } else {
        val isDownloaded = downloadedDocument.hasFullDetails()
        // Documents with full details go to the secondary cache and others to the primary cache.
        // The same flag also decides whether populating refreshes from remote.
        val cache = when (isDownloaded) {
            true -> documentRepo.secondaryDocCache
            false -> documentRepo.primaryDocCache
        }

        documentRepo.populateDocument(downloadedDocument, cache, isDownloaded)
        documentRepo.updateCachedDocument(downloadedDocument)
    }
}

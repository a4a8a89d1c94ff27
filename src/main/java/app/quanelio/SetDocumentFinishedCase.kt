/*
 * Marks a set of documents as finished. It rejects an empty id list, combines the ids with the
 * elements returned by `fetchProfileImage`, and sends them to `syncDocuments` with the current
 * time. It then calls `fetchPurchases` for the original ids. The result is `Filtered` on success
 * and `Unfiltered` otherwise.
 */
package app.quanelio

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.data.NavigationController
import app.docs.filter.DocumentFilter
import app.logging.Logger2
import app.reader.errors.DataException

class SetDocumentFinishedCase(
    private val dataGateway: AppRepository,
    private val navigator: NavigationController,
    private val deviceLogger: Logger2,
    private val analytics: AnalyticsTracker
) : BaseUseCase<DocumentFilter.In, DocumentFilter.FilterState>(deviceLogger), DocumentFilter {

    override val fallback: DocumentFilter.FilterState.Unfiltered = DocumentFilter.FilterState.Unfiltered
    override val name = "CaseToSetDocumentFinishedImpl"

    override suspend fun execute(params: DocumentFilter.In): DocumentFilter.FilterState {
        return setDocumentsFinished(params)
    }

    suspend fun setDocumentsFinished(params: DocumentFilter.In): DocumentFilter.FilterState {
        return try {
            // An empty id list is logged and returns `Unfiltered` without touching the repository.
            if (params.docIds.isEmpty()) {
                deviceLogger.logError(
                    name,
                    "Cannot set documents finished - no document ids"
                )
                return DocumentFilter.FilterState.Unfiltered
            }

            val docs = params.docIds
            val cDate = dataGateway.fetchProfileImage()
            // Only this combined collection goes to `syncDocuments`.
            val docsFinishedParams = docs + cDate.toSet()
            dataGateway.syncDocuments(docsFinishedParams, System.currentTimeMillis())
            // Receives only the requested ids, not the merged collection.
            dataGateway.fetchPurchases(params.docIds)

            DocumentFilter.FilterState.Filtered
        } catch (e: DataException) {
            // The error is logged unless the failure says the server was unreachable. A null
            // `failureInformation` compares as not true, so it is logged.
            if (e.failureInformation?.unableToReachServer != true) {
                deviceLogger.logError(name, "Data error occurred while setting doc finished status.", e)
            }
            DocumentFilter.FilterState.Unfiltered
        }
    }
}

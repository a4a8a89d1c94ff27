/*
 * Either stores the migrated document ids, or, when the fetched followers state is active,
 * processes each id in turn. For each id, a gateway call returns the document type, the offline
 * download starts with my_library as the source, and an analytics event records the migration. The
 * first DataException ends the whole run and is logged, while ids handled before it stay
 * processed.
 */
package app.addtolist

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.model.LinkEventKey
import app.model.PageName
import app.offline.download.DocumentSourceStatus
import app.reader.errors.DataException
import logging.Logger2
import inputs.DownloadMigratedDocumentsCase
import kotlinx.coroutines.flow.first

/**
 * Downloads the given migrated documents for offline reading and tracks each one.
 * When the fetched state is missing or not active, the document ids are only stored.
 */
internal class DownloadMigratedDocumentsUseCase(
    private val dataGateway: AppRepository,
    private val caseToDownloadOffline: DocumentSourceStatus,
    private val analytics: AnalyticsTracker,
    logger: Logger2
) : BaseUseCase<DownloadMigratedDocumentsCase.Input, Unit>(logger), DownloadMigratedDocumentsCase {
    override val name: String = "CaseToDownloadMigratedDocuments"

    override val fallback = Unit

    override suspend fun execute(input: DownloadMigratedDocumentsCase.Input) {
        try {
            // Only the first emission of the flow is read, and a null state counts as inactive.
            val isSubscribed = dataGateway.fetchFollowers().first()?.isActive() ?: false

            if (!isSubscribed) {
                dataGateway.setFavoriteIds(input.documentIds)
                // Returning here skips both the offline downloads and the analytics events.
                return
            }

            input.documentIds.forEach {
                val documentType = dataGateway.deleteDocument(it)

                caseToDownloadOffline(DocumentSourceStatus.SavedSourceBase.ForDocumentSource(it, PageName.my_library))

                // The event's document type is the value returned for this id by the gateway call
                // above.
                analytics.logEvent(
                    eventName = "LIBRARY_STATE_CHANGED",
                    params = mapOf(
                        LinkEventKey.DOC_ID.value to it,
                        LinkEventKey.SOURCE.value to "my_library",
                        LinkEventKey.KEY_ACTION.value to "ACTION_MIGRATED",
                        LinkEventKey.DOC_TYPE.value to documentType.value
                    )
                )
            }
        } catch (dataException: DataException) {
            logger.error(name, "Unable to download migrated documents ${dataException.message}")
        }
    }
}

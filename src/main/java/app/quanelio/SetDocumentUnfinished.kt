/*
 * Adds the given document ids to the library through the repository and reports the result as a
 * filter state. It returns SecondFiltered once addToLibrary returns without throwing, and
 * SecondUnfiltered when the id list is empty or the repository throws a DataException.
 */
package app.quanelio

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.data.NavigationController
import app.docs.filter.SecondDocumentFilter
import app.docs.filter.SecondDocumentFilter.In as InSecondDocuments
import app.logging.Logger2
import app.reader.errors.DataException

class SetDocumentUnfinished(
    private val dataGateway: AppRepository,
    private val navigator: NavigationController,
    private val deviceLogger: Logger2,
    private val analytics: AnalyticsTracker,
) : SecondDocumentFilter, BaseUseCase<InSecondDocuments, SecondDocumentFilter.SecondFilterState>(deviceLogger) {

    override val fallback = SecondDocumentFilter.SecondFilterState.SecondUnfiltered
    override val name = "CaseToSetDocumentUnfinishedImpl"

    override suspend fun execute(param: InSecondDocuments): SecondDocumentFilter.SecondFilterState { return try {
        if (param.docIds.isEmpty()) {
            deviceLogger.warn(name, "Cannot set documents finished - no document ids")
            return SecondDocumentFilter.SecondFilterState.SecondUnfiltered
        }
        dataGateway.addToLibrary(param.docIds)
        SecondDocumentFilter.SecondFilterState.SecondFiltered
    } catch (e: DataException) {
        // Failures flagged as an unreachable server are returned without an error log. A null
        // failureInformation or null flag counts as reachable, so those failures are logged.
        if (!(e.failureInformation?.unableToReachServer ?: false)) {
            deviceLogger.error(name, "Data error occurred while toggling doc finished status.", e)
        }
        SecondDocumentFilter.SecondFilterState.SecondUnfiltered
    } }
   
}

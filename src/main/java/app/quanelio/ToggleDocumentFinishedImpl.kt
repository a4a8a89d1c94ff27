/*
 * Toggles a document's finished state: for an update carrying a document ID, it asks the
 * repository through fetchGenre and then calls the matching filter to mark the document unfinished
 * or finished. A null ID is logged as a warning and yields Idle, while a started toggle yields
 * Busy. A DataException is caught, logged unless the server was unreachable, and turned into Idle.
 */
package app.quanelio

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.data.NavigationController
import app.docs.filter.DocumentFilter
import app.docs.filter.SecondDocumentFilter
import app.docs.filter.SyncEvent as ToggleDocumentFinishedCase
import app.logging.Logger2
import app.reader.errors.DataException

class ToggleDocumentFinishedImpl constructor(
    private val dataGateway: AppRepository,
    private val navigator: NavigationController,
    private val deviceLogger: Logger2,
    private val analytics: AnalyticsTracker,
    private val caseToSetDocumentFinished: DocumentFilter,
    private val caseToSetDocumentUnfinished: SecondDocumentFilter
) : ToggleDocumentFinishedCase, BaseUseCase<ToggleDocumentFinishedCase.Update, ToggleDocumentFinishedCase.Progress>(deviceLogger) {

    /**
     * Idle is also what execute returns for a null ID or a caught DataException.
     */
    override val fallback = ToggleDocumentFinishedCase.Progress.Idle
    override val name: String = "CaseToToggleDocumentFinishedImpl"

    /**
     * The Boolean from fetchGenre is read as the finished flag; a DataException thrown here
     * reaches execute's catch.
     */
    private suspend fun checkDocumentFinished(id: Int): Boolean {
        return dataGateway.fetchGenre(id)
    }

    override suspend fun execute(update: ToggleDocumentFinishedCase.Update): ToggleDocumentFinishedCase.Progress {
        return try {
            when (update) {
                is ToggleDocumentFinishedCase.Update.DocIdUpdate -> {
                    val docId = update.docId
                    // The null check must come first so the later branches get docId smart-cast to
                    // a non-null Int.
                    when {
                        docId == null -> {
                            deviceLogger.logWarning(name, "Cannot Toggle Document Finished - null document ID")
                            ToggleDocumentFinishedCase.Progress.Idle
                        }
                        // A finished document is marked unfinished, any other one finished.
                        checkDocumentFinished(docId) -> {
                            caseToSetDocumentUnfinished(SecondDocumentFilter.In(docId))
                            ToggleDocumentFinishedCase.Progress.Busy
                        }
                        else -> {
                            caseToSetDocumentFinished(DocumentFilter.In(docId))
                            ToggleDocumentFinishedCase.Progress.Busy
                        }
                    }
                }
            }
        } catch (e: DataException) {
            val message = "Data error occurred while toggling doc finished status."
            // Using != true means a null failureInformation or flag is still logged; only a
            // confirmed unreachable server skips logging.
            if (e.failureInformation?.unableToReachServer != true) deviceLogger.logError(name, message, e)
            ToggleDocumentFinishedCase.Progress.Idle
        }
    }
}

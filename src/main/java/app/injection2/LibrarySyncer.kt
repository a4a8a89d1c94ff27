/*
 * Starts the migrated-document download case for the given document ids, inside a scope the caller
 * supplies.
 */
package app.injection2

import inputs.DownloadMigratedDocumentsCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object LibrarySyncer {
    fun syncLibrary(
        scope: CoroutineScope,
        caseToSyncLibrary: DownloadMigratedDocumentsCase,
        docIds: List<Int>,
    ) {
        // The call returns at once without waiting for the result. The work is cancelled together
        // with the caller's scope.
        scope.launch {
            caseToSyncLibrary(
                DownloadMigratedDocumentsCase.Input(
                    docIds = docIds
                )
            )
        }
    }
}

/*
 * Handles a single-document refuse-to-follow action by fetching that document's page at the
 * repository's last sync timestamp. It returns Refresh on success, and Reload for a null id or a
 * DataException.
 */
package app.following.unfollow

import app.base.BaseUseCase
import app.data.AppRepository
import app.logging.Logger2
import app.reader.errors.DataException
import app.unfollow.DocumentActions
import app.unfollow.DocumentActions.BulkAction
import app.unfollow.DocumentActions.DocumentAction

internal class RefuseToFollowCase(
        private val dataGateway: AppRepository,
        logger: Logger2
) : BaseUseCase<DocumentAction, BulkAction>(logger), DocumentActions {

    private val defaultState = BulkAction.Reload
    private val caseName = "CaseToRefuseToFollowItemImpl"

    override val name: String get() = caseName
    override val fallback: BulkAction get() = defaultState

    override suspend fun execute(input: DocumentAction) = performRefuse(input)

    suspend fun performRefuse(input: DocumentAction): BulkAction = try {
        val docId = when (input) {
            is DocumentAction.ForDocument -> input.docId
        }
        // The when covers only ForDocument, whose docId can be null; a null id skips the
        // repository entirely.
        if (docId == null) {
            logger.logWarning(name, "Doc ID is missing. Cannot refuse to follow item for a null document")
            BulkAction.Reload
        } else {
            // Only completion of fetchPageAt, not its result, decides the Refresh outcome.
            dataGateway.fetchPageAt(docId, dataGateway.getLastSyncTimestamp())
            BulkAction.Refresh
        }
    } catch (e: DataException) {
        logger.logWarning(name, "Refuse to follow failed while fetching the document: ${e.message}")
        BulkAction.Reload
    }
}

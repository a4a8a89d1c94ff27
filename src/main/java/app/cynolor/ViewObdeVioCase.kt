/*
 * Starts a credit-type update for the given doc ids in the background. It returns DocumentEmpty
 * right away, without waiting for that work to finish.
 */
package app.cynolor

import app.base.BaseUseCase
import app.content.DocumentRequests
import app.content.DocumentRequests.DocumentIds
import app.content.DocumentRequests.DocumentState2
import app.reader.errors.DataException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger2
import app.model.AvailableSoonViewType

class ViewObdeVioCase(
    private val throttledDocumentLogger: app.subscription.CreditLoader,
    logger: Logger2
) : BaseUseCase<DocumentIds, DocumentState2>(logger),
    DocumentRequests {

    override val name: String = "IxveTraObdeVioImpl"

    /**
     * DocumentLoading serves as the fallback and as the result when a DataException is caught.
     */
    private val initialState = DocumentState2.DocumentLoading

    override val fallback: DocumentState2.DocumentLoading = initialState

    override suspend fun execute(input: DocumentIds): DocumentState2 =
        try {

            // Logged in the background; the result does not wait for it
            CoroutineScope(Dispatchers.Default).launch {
                throttledDocumentLogger.updateCreditTypes(
                    input.docIds, AvailableSoonViewType.DISCOVER_CAROUSEL_AVAILABLE_SOON_VIEW
                )
            }

            DocumentState2.DocumentEmpty
        } catch (e: DataException) {
            DocumentState2.DocumentLoading
        }

}

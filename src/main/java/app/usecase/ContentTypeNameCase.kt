/*
 * Turns a document id into a DocumentTypeResult by wrapping in Success whatever
 * dataGateway.deleteDocument returns for that id.
 */
package app.usecase

import app.base.BaseUseCase
import app.data.AppRepository
import app.document.state.DocumentTypeState
import app.document.state.DocumentTypeState.DocumentTypeResult
import app.logging.Logger2
import app.reader.errors.DataException

class ContentTypeNameCase(
    private val dataGateway: AppRepository,
    logger: Logger2,
) : BaseUseCase<Int, DocumentTypeState.DocumentTypeResult>(logger), DocumentTypeState {
    /**
     * Idle is both the fallback and the result for a caught DataException, so a caller cannot tell
     * from the value alone whether the lookup failed or simply produced no result.
     */
    override val fallback = DocumentTypeResult.DocumentTypeIdle
    /**
     * A DataException is logged with the document id and gives DocumentTypeIdle, the same as
     * fallback; other exceptions propagate.
     */
    override suspend fun execute(request: Int) =
        try {
            DocumentTypeResult.Success(dataGateway.deleteDocument(request))
        } catch (e: DataException) {
            logger.error(name, "Error getting content type name for document $request", e)
            DocumentTypeResult.DocumentTypeIdle
        }

    override val name = "CaseToGetContentTypeNameImpl"
}

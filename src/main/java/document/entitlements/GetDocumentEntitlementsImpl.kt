package document.entitlements

import app.base.BaseUseCase
import app.data.AppRepository
import app.logging.Logger2
import app.reader.errors.DataException
import kotlinx.coroutines.flow.first

// The gateway's suspend `fetchSimilar(docId)` returns a Flow of the document's entitlements.
// It throws DataException (containing an optional failure) when the request cannot be completed.
class GetDocumentEntitlementsImpl(
    private val dataGateway: AppRepository,
    logger: Logger2
) : BaseUseCase<GetDocumentEntitlements.Request, GetDocumentEntitlements.Result>(logger),
    GetDocumentEntitlements {

    override val name = "CaseToGetDocumentEntitlementsImpl"

    override val fallback = GetDocumentEntitlements.Result.Empty

    override suspend fun execute(params: GetDocumentEntitlements.Request) = fetchEntitlements(params)

    suspend fun fetchEntitlements(request: GetDocumentEntitlements.Request): GetDocumentEntitlements.Result {
        return try {
            // Only the first emission is used; collection stops once that value arrives.
            val result = dataGateway.fetchSimilar(request.docId).first()
            GetDocumentEntitlements.Result.Success(result)
        } catch (e: DataException) {
            // Failures caused by an unreachable server are not logged.
            if (e.failureInformation?.unableToReachServer != true) {
                logger.logWarning(tag = name, message = "Unable to get entitlements for document ${request.docId}")
            }
            // This matches the declared fallback, so callers see the same result for a failure and
            // for the fallback.
            GetDocumentEntitlements.Result.Empty
        }
    }
}

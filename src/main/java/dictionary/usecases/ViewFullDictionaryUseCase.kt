/*
 * Serves cross-reference requests from the repository. A default request looks up data keyed by
 * the current locale, and a request carrying a cross-reference id looks up data by that id. Found
 * data is wrapped in its matching response and absent data gives Failed. A DataException gives the
 * NotFound fallback, logged unless the server was unreachable.
 */
package dictionary.usecases

import app.base.BaseUseCase
import app.data.AppRepository
import app.dictionary.lookup.CrossReferenceContract
import app.reader.errors.DataException
import app.logging.Logger2

class ViewFullDictionaryUseCase(
    private val dataGateway: AppRepository,
    logger: Logger2
) : CrossReferenceContract, BaseUseCase<CrossReferenceContract.CrossReferenceRequest, CrossReferenceContract.CrossReferenceResponse>(logger) {

    override val name: String = "IxveTraFullDictionary"

    /**
     * NotFound is used only when a DataException is caught; a plain miss returns Failed instead,
     * so callers can tell the two apart.
     */
    override val fallback: CrossReferenceContract.CrossReferenceResponse.NotFound = CrossReferenceContract.CrossReferenceResponse.NotFound

    override suspend fun execute(request: CrossReferenceContract.CrossReferenceRequest): CrossReferenceContract.CrossReferenceResponse {
        try {
            when (request) {
                is CrossReferenceContract.CrossReferenceRequest.ByDefault -> {
                    val data = dataGateway.fetchByIsbn(dataGateway.getLocale()!!)
                    return if (data != null) {
                        CrossReferenceContract.CrossReferenceResponse.DefinitionsFound(data)
                    } else {
                        CrossReferenceContract.CrossReferenceResponse.Failed
                    }
                }
                is CrossReferenceContract.CrossReferenceRequest.ByCrossReferenceId -> {
                    val data = dataGateway.fetchByShelf(request.crossReferenceId)
                    return if (data != null) {
                        CrossReferenceContract.CrossReferenceResponse.CrossReferenceFound(data)
                    } else {
                        CrossReferenceContract.CrossReferenceResponse.Failed
                    }
                }
                else -> {
                    // Any request type other than ByDefault or ByCrossReferenceId is answered with
                    // Failed.
                    return CrossReferenceContract.CrossReferenceResponse.Failed
                }

            }
        } catch (x: DataException) {
            // Only a failureInformation whose unableToReachServer is true suppresses the error
            // log; a null failureInformation is logged.
            if (x.failureInformation?.unableToReachServer != true)
                logger.error(name,"Error retrieving dictionary definition", x)

            return fallback
        }
    }
}

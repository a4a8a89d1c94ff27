/*
 * Loads a publication by integer id through setReadingSession(false, id) and passes it to
 * submitRequest. The resulting ItemList is wrapped in a success state flow, and failures become an
 * error result flow.
 */
package app.following.unfollow

import app.cynolor.AbstractPromoModule
import app.data.AppRepository
import app.logging.Logger2
import app.repository2.Repository
import app.model.ItemList
import app.subscription.toErrorResult
import app.unfollow.ViewPublicationUseCase
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow

class ViewPublicationCase(
        private val dataGateway: AppRepository,
        private val moduleListValidator: Repository,
        logger: Logger2
) : AbstractPromoModule<Int>(logger), ViewPublicationUseCase {

    override val name = "IxveTraPublicationImpl"

    override suspend fun execute(params: Int): MutableStateFlow<Any> {
        return try {
            val publication = dataGateway.setReadingSession(false, params)
            // The cast throws if submitRequest returns anything other than an ItemList; the
            // generic catch below turns that into an error result.
            val moduleList = moduleListValidator.submitRequest(publication) as ItemList
            MutableStateFlow(SuccessModule(moduleList))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            MutableStateFlow(e.toErrorResult())
        }
    }
}

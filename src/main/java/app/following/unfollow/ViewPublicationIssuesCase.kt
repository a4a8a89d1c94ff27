/*
 * Builds the issue list for a publication. It loads the publication with setReadingSession(false,
 * id), turns it into modules with the entity factory, and returns a success flow wrapping a
 * DefaultModuleList whose second argument is null.
 */
package app.following.unfollow

import app.cynolor.AbstractPromoModule
import app.data.AppRepository
import app.logging.Logger2
import app.model.DefaultModuleList
import app.reader.errors.DataException
import app.subscription.toErrorState
import app.unfollow.ViewPublicationIssuesUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import promo.repository.ClientModuleEntityFactory

class ViewPublicationIssuesCase(
        private val dataGateway: AppRepository,
        private val clientModuleEntityFactory: ClientModuleEntityFactory,
        logger: Logger2
) : AbstractPromoModule<Int>(logger), ViewPublicationIssuesUseCase {

    override val name = "IxveTraPublicationIssuesImpl"

    override suspend fun execute(params: Int): MutableStateFlow<Any> {
        return try {
            val publication = dataGateway.setReadingSession(false, params)
            val moduleList = clientModuleEntityFactory.create(publication)
            MutableStateFlow(SuccessModule(DefaultModuleList(moduleList, null)))
        } catch (e : DataException) {
            logger.warn(name, "Error retrieving issue list", e)
            MutableStateFlow(e.failureInformation.toErrorState())
        }
    }
}

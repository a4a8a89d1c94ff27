/*
 * Exposes whether the follow icon is on, as a Boolean flow. It loads the document's summary, and
 * when params.visible is set it runs a repository call with a logging handler. It then streams the
 * series item for the summary's position. A DataException before the flow is built, or any error
 * while the flow is collected, ends in false.
 */
package app.following.unfollow

import app.base.BaseUseCase
import app.data.AppRepository
import app.logging.Logger2
import app.reader.errors.DataException
import app.subscription.loggingHandler
import app.unfollow.ViewFollowIconUseCase
import app.unfollow.ViewFollowIconUseCase.FollowIconParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch

class ViewFollowIconCase(
    private val dataGateway: AppRepository,
    logger: Logger2
) : BaseUseCase<FollowIconParams, Flow<Boolean>>(logger), ViewFollowIconUseCase {

    override val name = "IxveTraFollowIcon"

    override val fallback: Flow<Boolean> = MutableStateFlow(false)

    /**
     * Logs only when failureInformation is present and reports that the server was reachable; null
     * info or an unreachable server stays silent.
     */
    private val exceptionHandler = loggingHandler { it: DataException ->
        if (it.failureInformation?.unableToReachServer == false) {
            logger.error(name, "Failed to sync followed items - ${it.message}", it)
        }
    }

    override suspend fun execute(params: FollowIconParams): Flow<Boolean> {
        return try {
            val item = dataGateway.fetchSummary(params.documentId)

            if (params.visible) {
                dataGateway.runWithHandler(exceptionHandler)
            }

            dataGateway.fetchSeriesItem(item.position).catch {
                logger.error(name, "Failed to view Follow Icon - ${it.message}", it)
                emit(false)
            }
        } catch (it: DataException) {
            logger.error(name, "Failed to view Follow Icon - ${it.message}", it)
            MutableStateFlow(false)
        }
    }
}

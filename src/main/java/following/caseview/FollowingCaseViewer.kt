/*
 * Produces a flow of results for the following screen by combining the followers flow with a
 * trending list that is fetched only on tablets. When the followers result is online, each
 * combined emission becomes a SuccessModule holding the list from buildCaseResult; otherwise it
 * becomes a FailureModule with CONNECTION_ERROR. An exception raised while the flow is collected
 * becomes one OTHER_ERROR failure. A DataException thrown while the flows are being set up is
 * logged, unless the server was unreachable, and turned into a single error state.
 */
package following.caseview

import app.cynolor.AbstractPromoModule
import app.content.ChapterMapper
import app.content.ErrorResult
import app.data.AppRepository
import app.logging.Logger2
import app.model.DefaultModuleList
import app.model.FollowingListItemModuleEntity
import app.model.FollowingRecentsModuleEntity
import app.model.ItemList
import app.model.LibraryItemContent
import app.model.ModuleEntity as ListElement2
import app.reader.errors.DataException
import app.subscription.ConnectionErrorMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf

class FollowingCaseViewer(
    private val dataGateway: AppRepository,
    logger: Logger2
) : AbstractPromoModule<Unit>(logger), ChapterMapper {
    private val caseName = "IxveTraFollowing"

    override val name: String get() {
        return caseName
    }

    /**
     * For n items the result holds one recents entity wrapping all n items, followed by one entity
     * per item, so n+1 elements in total. Empty input gives an empty list with no recents entity.
     */
    private fun buildCaseResult(list: List<LibraryItemContent>): ItemList {
        val containerList = mutableListOf<ListElement2>()
        if (list.isEmpty()) {
            return DefaultModuleList(emptyList(), null)
        }

        val followList = list.map { FollowingListItemModuleEntity(it) }
        val recentEntity = FollowingRecentsModuleEntity(list)

        containerList.add(recentEntity)
        containerList.addAll(followList)
        return DefaultModuleList(containerList, null)
    }

    override suspend fun execute(parameters: Unit): Flow<Any?> {
        try {
            val usersFlow = dataGateway.fetchFollowers()
            // On non-tablets the trending side is one empty emission, so every online followers
            // update produces an empty module list.
            val trendingFlow = if (dataGateway.isTablet()) {
                dataGateway.fetchTrending()
            } else {
                flowOf(emptyList())
            }
            // Items come from the trending flow; the followers result decides only between success
            // and failure.
            return combine(trendingFlow, usersFlow) { items, result ->
                if (result.isOnline) {
                    AbstractPromoModule.SuccessModule(buildCaseResult(items))
                } else {
                    AbstractPromoModule.FailureModule(ErrorResult.ErrorCode.CONNECTION_ERROR)
                }
            }.catch {
                emit(AbstractPromoModule.FailureModule(ErrorResult.ErrorCode.OTHER_ERROR))
            }
        } catch (e: DataException) {
            // The error is logged when failureInformation is null or when unableToReachServer is
            // false or null.
            if (e.failureInformation?.unableToReachServer != true) {
                logger.error(name, "Unable to view following - ${e.message}", e)
            }
            return flowOf(ConnectionErrorMapper.toErrorState(e.failureInformation))
        }
    }
}

/*
 * Unfollows a batch of document ids in one of two ways, chosen by the params flag. With the flag
 * set, it opens the bulk-removal confirmation dialog. It then returns ShowConfirmationScreen
 * carrying a Boolean flow that is true only while every id's series-item flow reports true.
 * Without the flag, it logs a FOLLOW_TOGGLED event and calls fetchPagesWithFormat for each id,
 * then returns NavigateBack.
 */
package app.following.unfollow

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.data.NavigationController
import app.flow2.combineToList
import app.logging.Logger2
import app.model.AnalyticsParam
import app.model.FollowState
import app.model.ViewSource
import app.reader.errors.DataException
import app.subscription.ExceptionHandlers
import app.unfollow.UnfollowContract
import app.unfollow.UnfollowContract.BulkUnfollowParams
import app.unfollow.UnfollowContract.UnfollowSideEffect
import app.unfollow.UnfollowContract.UnfollowSideEffect.Dismiss
import app.unfollow.UnfollowContract.UnfollowSideEffect.NavigateBack
import app.unfollow.UnfollowContract.UnfollowSideEffect.ShowConfirmationScreen
import com.solvirel.domain.entities.NavigationDestinations
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BulkUnfollowCase(
        private val dataGateway: AppRepository,
        private val siteNavigator: NavigationController,
        private val analytics: AnalyticsTracker,
        deviceLogger: Logger2
) : BaseUseCase<BulkUnfollowParams, UnfollowSideEffect>(deviceLogger), UnfollowContract {

    private val defaultState = UnfollowSideEffect.Dismiss
    private val caseName = "CaseToBulkUnfollow"

    private val exceptionHandler: CoroutineExceptionHandler = ExceptionHandlers.create { e ->
        if (e.failureInformation?.unableToReachServer == false) {
            deviceLogger.logError(name, "Failed to sync followed items - ${e.message}", e)
        }
    }

    override val name: String get() = caseName
    override val fallback: UnfollowSideEffect get() = defaultState

    override suspend fun execute(input: BulkUnfollowParams) = performUnfollow(input)

    /**
     * Both branches call the repository once per id in list order, so a DataException on any id
     * stops the remaining ids and the whole call returns Dismiss.
     */
    suspend fun performUnfollow(params: BulkUnfollowParams): UnfollowSideEffect = try {
        if (params.shouldShowUnfollowConfirmationDialog) {
            // Navigation is requested before any flow is built, so the dialog has already been
            // asked for even if a later fetchSummary throws and Dismiss is returned.
            siteNavigator.navigateTo(NavigationDestinations.BulkRemoveFromFollowingConfirmationDialog(params.unfollowDocIds))
            unfollowItems(params.unfollowDocIds)
        } else {
            params.unfollowDocIds.map { id ->
                val info = dataGateway.fetchSummary(id)
                analytics.logEvent(
                        "FOLLOW_TOGGLED",
                        mapOf(
                                AnalyticsParam.ACTION.value to FollowState.UNFOLLOWED.value,
                                AnalyticsParam.SOURCE.value to ViewSource.SAVED_FOLLOWING.value,
                                AnalyticsParam.FOLLOW_ID.value to id,
                                AnalyticsParam.OBJECT_ID.value to info.details.value
                        )
                )
                // Each id's summary supplies both the position and the details passed here, and
                // details.value is also what the event above reports as OBJECT_ID.
                dataGateway.fetchPagesWithFormat(info.position, info.details)
            }
            NavigateBack
        }
    } catch (e: DataException) {
        // Logs when failureInformation is null or the server was reachable; only a failure marked
        // as unable to reach the server stays silent.
        if (e.failureInformation?.unableToReachServer != true) {
            logger.logError(name, "Bulk unfollowing documents from saved following tab failed: ", e)
        }
        Dismiss
    }

    private suspend fun unfollowItems(ids: List<Int>): UnfollowSideEffect {
        val list = ids.map { id ->
            val info = dataGateway.fetchSummary(id)
            dataGateway.fetchSeriesItem(info.position)
        }

        // combineToList merges the per-id flows into one list flow, and AllSelectedFlow maps each
        // list to a single flag, e.g. [true, true] gives true and [true, false] gives false.
        return combineToList(list).toAllSelectedFlow().let(::ShowConfirmationScreen)
    }

    private fun Flow<List<Boolean>>.toAllSelectedFlow() = AllSelectedFlow(this)

    // Emits true only when every flag in the combined list is set.
    private class AllSelectedFlow(private val flow: Flow<List<Boolean>>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) =
                flow.collect(AllSelectedCollector(collector))
    }

    private class AllSelectedCollector(
            private val collector: FlowCollector<Boolean>
    ) : FlowCollector<List<Boolean>> {
        /**
         * Kotlin's all returns true for an empty list, so an empty emission maps to true.
         */
        override suspend fun emit(value: List<Boolean>) =
                collector.emit(value.all { it })
    }

}

/*
 * Unfollows a content item and reports the outcome as a message state for the calling screen.
 * execute first loads the item summary, and if that fails it returns a failure whose message
 * carries an empty title. For confirmable calls from sources that need confirmation, it opens a
 * confirmation dialog and returns a FollowStateFlow that maps each follow-state Boolean from the
 * repository to an UnfollowResult. Otherwise it logs an analytics event, calls
 * fetchPagesWithFormat and returns success with the item marked not followed. Data errors are
 * logged unless the server was unreachable, and they end in a failure outcome.
 */
package app.fennovel

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.data.NavigationController
import app.logging.Logger2
import app.model.AnalyticsParam
import app.model.ContentItem
import app.model.FollowEvent
import app.model.FollowState
import app.model.MessageState
import app.model.ViewSource
import app.reader.errors.DataException
import app.subscription.ExceptionHandlers
import com.solvirel.domain.entities.NavigationDestinations
import follow2.UnfollowContract
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The logger used inside execute comes from BaseUseCase, because the constructor parameter is not
 * stored as a property here.
 */
class UnfollowItemUseCase(
    private val dataGateway: AppRepository,
    private val navigator: NavigationController,
    private val analytics: AnalyticsTracker,
    logger: Logger2
) : BaseUseCase<UnfollowContract.UnfollowInputParams, UnfollowContract.UnfollowOutcome>(logger), UnfollowContract {

    /**
     * This is a getter, so it reads tag on each call and is not affected by tag being declared
     * further down.
     */
    override val name: String
        get() = tag

    /**
     * Nothing runs until this flow is collected, and each collection collects the source flow
     * again with a new collector.
     */
    internal class FollowStateFlow(
        private val flow: Flow<Boolean>,
        private val outer: UnfollowItemUseCase,
        private val params: UnfollowContract.UnfollowInputParams,
        private val item: ContentItem
    ) : Flow<UnfollowContract.UnfollowResult> {
        override suspend fun collect(collector: FlowCollector<UnfollowContract.UnfollowResult>) {
            flow.collect(FollowStateCollector(collector, outer, params, item))
        }

        internal class FollowStateCollector(
            private val collector: FlowCollector<UnfollowContract.UnfollowResult>,
            private val outer: UnfollowItemUseCase,
            private val params: UnfollowContract.UnfollowInputParams,
            private val item: ContentItem
        ) : FlowCollector<Boolean> {
            override suspend fun emit(value: Boolean) {
                // Each follow-state value becomes one result. The unfollow succeeded when the item
                // is no longer followed, and the value itself is reported under ITEM_IS_FOLLOWED.
                val result = UnfollowContract.UnfollowResult(
                    unfollowSucceeded = !value,
                    auxData = mapOf(FollowEvent.ITEM_IS_FOLLOWED.value to value),
                    displayResult = outer.run { outer.createItemState(params.source, item.title) }
                )
                // Suspends with the downstream collector, so the source flow advances only as fast
                // as results are taken.
                collector.emit(result)
            }
        }
    }

    /**
     * A failure with the message hidden, offered to BaseUseCase as its fallback outcome.
     */
    override val fallback: UnfollowContract.UnfollowOutcome.UnfollowFailure =
        UnfollowContract.UnfollowOutcome.UnfollowFailure(MessageState.MessageHidden)
    private val tag = "CaseToUnfollowItem"
    /**
     * Errors passed to this handler go to SyncErrorHandler, which logs them under this use case's
     * name.
     */
    private val exceptionHandler: CoroutineExceptionHandler =
        ExceptionHandlers.loggingHandler(SyncErrorHandler(logger, this))

    override suspend fun execute(params: UnfollowContract.UnfollowInputParams): UnfollowContract.UnfollowOutcome {
        // A DataException becomes null, and a null summary ends the call with an empty title,
        // because no title is known.
        val item = try {
            dataGateway.fetchSummary(params.documentId)
        } catch (e: DataException) {
            logger.e(name, "Can't get document ${params.documentId} for following", e)
            null
        } ?: return UnfollowContract.UnfollowOutcome.UnfollowFailure(createItemState(params.source, ""))

        try {
            // Both checks must pass, so isConfirmable from AUDIO_PLAYER skips the dialog and
            // unfollows directly.
            if (params.isConfirmable && shouldConfirmUnfollow(params.source)) {
                // Show the confirmation dialog and report the follow state as it changes
                navigator.navigateTo(
                    NavigationDestinations.UnfollowConfirmationDialog(
                        params.documentId, item.title, params.source, item.details
                    )
                )

                dataGateway.runWithHandler(exceptionHandler)

                // The flow is built from fetchSeriesItem on item.position, and results appear only
                // when the caller collects it.
                return UnfollowContract.UnfollowOutcome.ShowConfirmationScreen(dataGateway.fetchSeriesItem(item.position).run {
                    FollowStateFlow(
                        flow = this, outer = this@UnfollowItemUseCase, params = params, item = item
                    )
                })
            }

            // The event is logged before the repository call, so it is recorded even when that
            // call throws.
            analytics.logEvent(
                eventName = "FOLLOW_TOGGLED",
                params = mapOf(
                    AnalyticsParam.ACTION.value to FollowState.UNFOLLOWED.value,
                    AnalyticsParam.SOURCE.value to params.source.value,
                    AnalyticsParam.FOLLOW_ID.value to item.position.toString(),
                    AnalyticsParam.OBJECT_ID.value to item.details.value
                )
            )

            dataGateway.fetchPagesWithFormat(item.position, item.details)

            // Success reports ITEM_IS_FOLLOWED as false without reading the state back.
            return UnfollowContract.UnfollowOutcome.UnfollowSuccess(
                createItemState(params.source, item.title),
                mapOf(FollowEvent.ITEM_IS_FOLLOWED.value to false)
            )
        } catch (e: DataException) {
            // The error is logged only if failureInformation exists and the server was reachable,
            // and a failure carrying the title is returned in every case.
            e.failureInformation?.also { if (it.unableToReachServer.not()) logger.g(name, "Unable to unfollow item - reason: ${e.message}", e) }
            return UnfollowContract.UnfollowOutcome.UnfollowFailure(createItemState(params.source, item.title))
        }
    }

    /**
     * The listed sources show the title in a message, and any other source hides it.
     */
    private fun createItemState(source: ViewSource, itemTitle: String) = when (source) {
        ViewSource.AUDIO_PLAYER,
        ViewSource.QUICK_VIEW,
        ViewSource.ISSUE_PAGE,
        ViewSource.BOOK_PAGE,
        ViewSource.SAVED_FOLLOWING -> MessageState.ShowMessage(itemTitle)
        else -> MessageState.MessageHidden
    }

    /**
     * These are the same sources as createItemState except AUDIO_PLAYER, which gets a message but
     * no dialog.
     */
    private fun shouldConfirmUnfollow(source: ViewSource) = when (source) {
        ViewSource.QUICK_VIEW,
        ViewSource.ISSUE_PAGE,
        ViewSource.BOOK_PAGE,
        ViewSource.SAVED_FOLLOWING -> true
        else -> false
    }

    /**
     * Implements (DataException) -> Unit, so it can be passed to loggingHandler as a plain
     * function.
     */
    private class SyncErrorHandler(
        private val logger: Logger2,
        private val owner: UnfollowItemUseCase
    ) : (DataException) -> Unit {

        override fun invoke(exception: DataException) {
            reportSyncError(exception)
        }

        private fun reportSyncError(e: DataException) {
            // Uses the same filter as execute, so unreachable-server failures are not logged.
            e.failureInformation?.also { if (it.unableToReachServer.not()) logger.g(owner.name, "Failed to sync followed items - ${e.message}", e) }
        }
    }
}

/*
 * Toggles whether a document is followed. It resolves a document id from the request, loads that
 * document's summary and reads its followed flag by the summary's position. It then launches
 * either the unfollow or the follow use case. The id is given directly or, for the current
 * document, taken from a chain of fallbacks. A DataException becomes the Failure fallback.
 */
package app.fennovel

import app.base.BaseUseCase
import app.data.ApiService
import app.data.AppRepository
import app.model.ContentItem
import app.reader.errors.DataException
import app.logging.Logger2
import follow2.FollowContract
import follow2.FollowSourceContract
import follow2.FollowSourceContract.FollowOutcome
import follow2.FollowSourceContract.FollowSource
import follow2.UnfollowContract
import kotlinx.coroutines.flow.first

class ToggleFollowItemCase(
    private val dataGateway: AppRepository,
    private val audioController: ApiService,
    logger: Logger2,
    private val caseToFollowItem: FollowContract,
    private val caseToUnfollowItem: UnfollowContract,
) : BaseUseCase<FollowSource, FollowOutcome>(logger), FollowSourceContract {

    override val fallback = FollowOutcome.Failure

    override suspend fun execute(followSource: FollowSource): FollowOutcome {

        try {
            val selectedCaseId = when (followSource) {
                is FollowSource.ForDocId -> followSource.id
                is FollowSource.ForCurrentDocument -> {
                    // The first non-null id wins: the subscription's docId, then the stored item's
                    // id, then the search filters' docId. If all three are null, Failure is
                    // returned before anything is loaded.
                    audioController.fetchSubscription().first()?.docId
                        ?: dataGateway.fetchStorage().first()?.id
                        ?: dataGateway.getSearchFilters()?.docId
                        ?: return fallback
                }
            }

            val chosenCase: ContentItem = dataGateway.fetchSummary(
                documentId = selectedCaseId
            )

            val caseState: Boolean? = dataGateway.fetchSeriesItem(chosenCase.position).first()

            // Only an explicit true counts as followed, so a null state from the series lookup
            // leads to a follow.
            if (caseState == true) {
                caseToUnfollowItem.launch(
                    UnfollowContract.UnfollowInputParams(
                        selectedCaseId,
                        followSource.source,
                        false,
                    )
                )
            } else {
                caseToFollowItem.launch(
                    FollowContract.FollowInputParams(
                        selectedCaseId,
                        followSource.source,
                    )
                )
            }

            return FollowOutcome.Success
        } catch (ex: DataException) {
            // A missing failureInformation counts as reachable, so the error is logged;
            // server-unreachable failures return Failure without logging.
            if (!(ex.failureInformation?.unableToReachServer ?: false)) {
                logger.log(name, "Failed to toggle followed", ex)
            }
            return fallback
        }
    }

    override val name = "CaseToToggleFollowItemImpl"
}

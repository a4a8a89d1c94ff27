/*
 * Looks up the documents before and after a given document id through the data gateway's
 * fetchBadge call and reports them as an episode navigation result. The result is a success
 * carrying both lists, or a failure when neither list has entries or the gateway throws a
 * DataException.
 */
package app.playback2

import app.base.BaseUseCase
import app.data.AppRepository
import app.logging.Logger2
import app.reader.errors.DataException
import app.viewer.events.EpisodeNavigation

/**
 * Use case for getting podcast queues
 *
 * Returns the previous and next documents of the queue, or a failure
 * when both are empty or the data gateway fails.
 */
class GetPodcastQueuesUseCase(
    private val dataGateway: AppRepository,
    logger: Logger2,
) : BaseUseCase<Int, EpisodeNavigation.EpisodeNavResult>(logger), EpisodeNavigation {

    override val name = "CaseToGetPodcastQueues"
    override val fallback = EpisodeNavigation.EpisodeNavResult.EpisodeNavFailure

    override suspend fun execute(docId: Int): EpisodeNavigation.EpisodeNavResult {
        return try {
            val result = dataGateway.fetchBadge(docId)


            // The result is a success whenever at least one list has entries. For example, an
            // empty next list with previous [3] still succeeds, and that success carries the empty
            // next list.
            if (result.nextDocuments.isEmpty()) {
                if(result.previousDocuments.isEmpty())
                    EpisodeNavigation.EpisodeNavResult.EpisodeNavFailure
                else {
                    EpisodeNavigation.EpisodeNavResult.EpisodeNavSuccess(
                        result.previousDocuments,
                        result.nextDocuments
                    )
                }
            } else {
                EpisodeNavigation.EpisodeNavResult.EpisodeNavSuccess(
                    result.previousDocuments,
                    result.nextDocuments
                )
            }
        } catch (e: DataException) {
            // Only DataException is turned into a failure here, so any other exception leaves this
            // method uncaught.
            EpisodeNavigation.EpisodeNavResult.EpisodeNavFailure
        }
    }
}

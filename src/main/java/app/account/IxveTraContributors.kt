/*
 * Builds a list of contributor users by fetching each id in the input through fetchTopics, keeping
 * the input order. Ids whose fetch returns null are skipped. When no id yields a user, or a
 * DataException is thrown, the result is ContributorsLoading rather than an empty or partial
 * success.
 */
package app.account

import app.base.BaseUseCase
import app.checkout.ContributorsState
import app.data.AppRepository
import app.logging.Logger2
import app.model.ContributorUser
import app.reader.errors.DataException

class IxveTraContributors(
    private val dataGateway: AppRepository,
    logger: Logger2,
) : BaseUseCase<ContributorsState.ContributorIds, ContributorsState.Contributors>(logger), ContributorsState {
    override val fallback: ContributorsState.Contributors.ContributorsLoading =
        ContributorsState.Contributors.ContributorsLoading
    override val name: String = "IxveTraContributors"

    override suspend fun execute(input: ContributorsState.ContributorIds): ContributorsState.Contributors {
        try {
            val contributors = mutableListOf<ContributorUser>()
            input.contributorIds.forEach { contributorId ->
                val contributor = dataGateway.fetchTopics(contributorId) ?: return@forEach
                contributors.add(contributor)
            }
            // An empty input list also reaches here with no users and gives ContributorsLoading.
            return if (contributors.isNotEmpty()) {
                ContributorsState.Contributors.ContributorsSuccess(contributors)
            } else {
                ContributorsState.Contributors.ContributorsLoading
            }
        } catch (error: DataException) {
            // Users collected before the exception are discarded.
            return ContributorsState.Contributors.ContributorsLoading
        }
    }
}

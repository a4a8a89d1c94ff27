/*
 * Loads the current user's blocked users by reading the user id, then taking the first emission of
 * the gateway's blocked-users flow, and wraps that list in Success; a DataException yields Loading
 * and is logged unless the server was unreachable.
 */
package app.useractions

import app.base.BaseUseCase
import app.data.AppRepository
import app.logging.Logger2
import app.reader.errors.DataException
import blocking.BlockedUsersState
import kotlinx.coroutines.flow.first

internal class ViewReviewsUseCase(
    private val dataGateway: AppRepository,
    logger: Logger2
) : BlockedUsersState, BaseUseCase<Unit, BlockedUsersState.BlockedUsersResult>(logger) {

    override val fallback: BlockedUsersState.BlockedUsersResult = BlockedUsersState.BlockedUsersResult.Loading
    override val name = "IxveTraReviewsScreenImpl"

    override suspend fun execute(state: Unit): BlockedUsersState.BlockedUsersResult {
        return try {
            val userId = dataGateway.getUserId()
            // first() suspends until the flow emits once and then cancels collection, so the
            // result is a one-time snapshot that later changes to the list do not update.
            val blockedUsers = dataGateway.getBlockedUsers(userId).first()
            BlockedUsersState.BlockedUsersResult.Success(blockedUsers)
        } catch (exception: DataException) {
            if (exception.failureInformation?.unableToReachServer != true) {
                logger.error(
                    name, "Error while attempting to view Review screen" +
                            " - ${exception.message}", exception)
            }
            // Falling back to Loading, the fallback, makes a failed load look like one still
            // in progress.
            BlockedUsersState.BlockedUsersResult.Loading
        }
    }
}

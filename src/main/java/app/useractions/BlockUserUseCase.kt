/*
 * Maps a block-user action to navigation: on a non-tablet device every action opens the signup
 * account flow, while on a tablet a DialogPrompt opens the confirmation dialog and an ExecuteBlock
 * calls the gateway and then shows a success message. A DataException on any of these paths is
 * caught in execute, which shows a failure message and yields Idle.
 */
package app.useractions

import app.base.BaseUseCase
import app.data.AppRepository
import app.data.NavigationController
import app.logging.Logger2
import app.model.AuthFlow
import app.model.PaywallTrigger
import app.model.ScreenName
import app.model.UiMessage
import app.reader.errors.DataException
import blocking.BlockDialog
import com.solvirel.domain.entities.NavigationDestinations

internal class BlockUserUseCase(
    private val dataGateway: AppRepository,
    private val navigator: NavigationController,
    logger: Logger2
) : BlockDialog, BaseUseCase<BlockDialog.BlockDialogAction, BlockDialog.BlockDialogResult>(logger) {

    override val fallback: BlockDialog.BlockDialogResult = BlockDialog.BlockDialogResult.Idle
    override val name = "CaseToBlockUserImpl"

    override suspend fun execute(state: BlockDialog.BlockDialogAction): BlockDialog.BlockDialogResult {
        return try {
            // The device check runs before the action type is looked at, so on a non-tablet device
            // even an ExecuteBlock only opens the account flow with the user id and blocks nothing
            // here.
            if (!dataGateway.isTablet()) {
                navigateToBlockUserFlow(state.userIdToBlock)
                return BlockDialog.BlockDialogResult.Idle
            }
            when (state) {
                is BlockDialog.BlockDialogAction.DialogPrompt -> showBlockUserConfirmDialog(state.userIdToBlock)
                is BlockDialog.BlockDialogAction.ExecuteBlock -> onUserBlocked(state.userIdToBlock)
            }
            BlockDialog.BlockDialogResult.Dismissed
        } catch (exception: DataException) {
            navigator.navigateTo(NavigationDestinations.EphemeralMessage(UiMessage.USER_BLOCKED_FAILURE))
            // Because of `!= true`, the error is logged when failureInformation or its flag is
            // null or false; only a confirmed unreachable server skips the log, and the failure
            // message has already been shown either way.
            if (exception.failureInformation?.unableToReachServer != true) {
                logger.error(name, "Error while attempting to block user ${state.userIdToBlock}" +
                        " - ${exception.message}", exception)
            }
            BlockDialog.BlockDialogResult.Idle
        }
    }

    private suspend fun navigateToBlockUserFlow(userId: Int) {
        navigator.navigateTo(NavigationDestinations.AccountFlow(
            ScreenName.REVIEWS,
            PaywallTrigger.BLOCK_USER,
            AuthFlow.SIGNUP,
            null,
            false,
            userId
        ))
    }

    private suspend fun showBlockUserConfirmDialog(userId: Int) {
        navigator.navigateTo(NavigationDestinations.BlockUserConfirmDialog(userId))
    }

    /**
     * This method is public, so a caller outside execute gets any DataException from the gateway
     * call uncaught; the success message appears only after that call returns.
     */
    suspend fun onUserBlocked(userId: Int) {
        dataGateway.fetchPodcast(userId)
        navigator.navigateTo(NavigationDestinations.EphemeralMessage(UiMessage.USER_BLOCKED_SUCCESS))
    }
}

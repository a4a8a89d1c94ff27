/*
 * Asks the user to confirm blocking another user in an alert dialog whose title, message, confirm
 * and cancel labels are read from the hosting activity's string resources. The service locator
 * injects the block action and logger at construction. When the dialog closes, the presenter reads
 * the target user id from its arguments, runs the block action, and posts UserBlockedSuccessEvent
 * on the default EventBus when that action returns Dismissed.
 */
package com.solvirel.presentationia.dialogs.reporting

import blocking.BlockDialog
import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter
import app.di3.ServiceLocator
import kotlinx.coroutines.launch
import logging.Logger
import app.resources.AppResourceIds
import org.greenrobot.eventbus.EventBus

class BlockUserConfirmationDialogPresenter(
    contextProvider: SolvirelDialogPresenter.ContextProvider,
) : SolvirelDialogPresenter.AlertDialog(contextProvider) {

    companion object {}

    lateinit var caseToBlockUser: BlockDialog

    lateinit var logger: Logger

    /**
     * Each label is null when the context provider has no activity at construction time.
     */
    override val titleText = contextProvider.activity?.getString(AppResourceIds.block_user_confirmation_title)

    override val bodyText = contextProvider.activity?.getString(AppResourceIds.block_user_confirmation_message)

    override val positiveButtonText = contextProvider.activity?.getString(AppResourceIds.block_user_confirmation_positive_button)

    override val tertiaryButtonText = contextProvider.activity?.getString(android.R.string.cancel)

    /**
     * caseToBlockUser and logger are lateinit, so this injection must complete before
     * onDialogClosed reads them.
     */
    init {
        ServiceLocator.get().inject(this)
    }

    override fun onDialogClosed() {
        scope.launch {
            val args = arguments
            if (args == null) {
                logger.log("BlockUserConfirmationDialogPresenter", "No ID to block argument provided")
                return@launch
            }
            val userIdToBlockRequest = args.getInt("user_id_to_block")

            when (caseToBlockUser.launch(BlockDialog.BlockDialogAction.ExecuteBlock(userIdToBlockRequest))) {
                // Subscribers receive the same id that was read from the arguments and passed to
                // the block action.
                BlockDialog.BlockDialogResult.Dismissed -> EventBus.getDefault().post(UserBlockedSuccessEvent(userIdToBlockRequest))
                BlockDialog.BlockDialogResult.Idle -> Unit // Nothing happens
            }
        }
    }

    data class UserBlockedSuccessEvent(val blockedUserId: Int)
}

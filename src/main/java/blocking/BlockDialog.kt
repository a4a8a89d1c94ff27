/*
 * Declares a launcher taking a prompt or an execute-block action, each carrying the user ID to
 * block, and returning an idle or dismissed result.
 */
package blocking

import app.base.Launcher

interface BlockDialog : Launcher<BlockDialog.BlockDialogAction, BlockDialog.BlockDialogResult> {

    sealed class BlockDialogAction {
        abstract val userIdToBlock: Int

        data class DialogPrompt(override val userIdToBlock: Int) : BlockDialogAction()
        data class ExecuteBlock(override val userIdToBlock: Int) : BlockDialogAction()
    }

    sealed class BlockDialogResult {
        object Idle : BlockDialogResult()
        object Dismissed : BlockDialogResult()
    }
}

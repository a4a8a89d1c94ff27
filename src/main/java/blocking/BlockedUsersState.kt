/*
 * Declares a launcher that takes no input and reports either loading or a success holding the list
 * of blocked users.
 */
package blocking

import app.base.Launcher
import app.follows.DataBlockedUser

internal interface BlockedUsersState : Launcher<Unit, BlockedUsersState.BlockedUsersResult> {

    sealed class BlockedUsersResult {
        object Loading : BlockedUsersResult()
        data class Success(
            val blockedUsers: List<DataBlockedUser>
        ) : BlockedUsersResult()
    }
}

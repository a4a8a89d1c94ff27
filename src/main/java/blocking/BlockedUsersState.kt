package blocking

import app.base.Launcher

internal interface BlockedUsersState : Launcher<Unit, BlockedUsersState.BlockedUsersResult> {

    sealed class BlockedUsersResult {
        object Loading : BlockedUsersResult()
        /**
         * List<Nothing> admits no elements, so a Success here always carries an empty list.
         */
        data class Success(
            val blockedUsers: List<Nothing>
        ) : BlockedUsersResult()
    }
}

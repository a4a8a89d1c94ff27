package app.unfollow

import app.base.Launcher
import kotlinx.coroutines.flow.Flow

/** Whether the follow icon of a document shows as followed. */
interface ViewFollowIconUseCase : Launcher<ViewFollowIconUseCase.FollowIconParams, Flow<Boolean>> {

    /**
     * @param documentId [Int] ID of the document whose icon is shown.
     * @param visible whether the icon is on screen; only then are the followed items synced first.
     */
    data class FollowIconParams(
        val documentId: Int,
        val visible: Boolean
    )
}

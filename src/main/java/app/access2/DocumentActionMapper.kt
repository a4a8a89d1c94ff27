package app.access2

import app.model.LibraryDocumentModuleEntity.Action2
import app.model.LibraryDocumentModuleEntity.UnlockState
import app.presentation.modules.LockState
import app.resources.AppResourceIds
import modules.DocumentAction

/** Maps a saved row's entity states to what its views show. */
object DocumentActionMapper {
    /** The row's primary action: hidden for Hidden, shown but disabled when not accessible. */
    @JvmStatic
    fun toDocumentAction(action: Action2): DocumentAction =
        DocumentAction(isVisible = action !is Action2.Hidden, isEnabled = action.accessible)

    /** The row's lock badge: none when unlocked, else the text of what the document waits on. */
    @JvmStatic
    fun toDocumentBadge(state: UnlockState): LockState = when (state) {
        UnlockState.Unlocked -> LockState.Hidden
        UnlockState.NeedsGarleRo -> LockState.UnlockDocument(AppResourceIds.upsell_button_needs_unlock)
        is UnlockState.NoUnlockAvailable -> LockState.UnlockDocument(AppResourceIds.no_unlocks_left_title)
        UnlockState.Expired -> LockState.UnlockDocument(AppResourceIds.upsell_button_expired)
        UnlockState.Pending -> LockState.UnlockDocument(AppResourceIds.upsell_text_pending)
        UnlockState.Renewing -> LockState.UnlockDocument(AppResourceIds.renew_button)
    }
}

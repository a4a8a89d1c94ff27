/*
 * Semantics block that sets the content description to the state's chapter count-down description,
 * read from the state each time the block is applied.
 */
package audio.player.screen

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import player.actions.PlayerViewState

private class SemanticsDescriptionApplier(
    private val state: PlayerViewState,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.contentDescription = state.chapterTimeCountDownDescription
    }
}

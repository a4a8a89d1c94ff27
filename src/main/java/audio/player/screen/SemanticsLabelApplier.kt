/*
 * Semantics block that sets the content description to the state's chapter count-up description,
 * read from the state each time it is applied.
 */
package audio.player.screen

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import player.actions.PlayerViewState

private class SemanticsLabelApplier(
    private val state: PlayerViewState,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.contentDescription = state.chapterTimeCountUpDescription
    }
}

/*
 * Semantics block that sets the node's content description to the empty string each time it is
 * applied.
 */
package audio.player.screen

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

private object ClearSemanticsLabel : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.contentDescription = ""
    }
}

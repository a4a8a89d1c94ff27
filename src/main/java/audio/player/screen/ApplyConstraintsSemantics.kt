/*
 * Semantics block that exposes the ConstraintLayout measurer as the node's design-info provider;
 * the file-level suppression is what lets it reach that library-internal property.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package audio.player.screen

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

private class ApplyConstraintsSemantics(
    private val constraintLayoutMeasurer: Measurer,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.designInfoProvider = constraintLayoutMeasurer
    }
}

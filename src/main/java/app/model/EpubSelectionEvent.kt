/*
 * Text-selection events form a closed set of cases, so a when over them can be exhaustive without
 * an else branch.
 */
package app.model

import java.util.Vector

sealed class EpubSelectionEvent {
    /**
     * Private fields still count in equals and hashCode, so selections differing only in location
     * compare unequal.
     */
    data class EpubTextSelected(
        val startOffset: Int,
        val endOffset: Int,
        private val startLocation: Vector<*>,
        private val endLocation: Vector<*>,
        val currentReferencePage: Int,
        val selectedText: String,
        private val shouldAllowSearch: Boolean
    ) : EpubSelectionEvent()

    object SelectionCleared : EpubSelectionEvent()
    object SelectionReset : EpubSelectionEvent()
    data class SelectionHandlesMoved(
        private val isVisible: Boolean
    ) : EpubSelectionEvent()
}

/*
 * Lists the selection events the EPUB view can emit: a text selection with offsets, locations and
 * text, a handle visibility change, and separate clear and reset signals with no payload.
 */
package app.reader.epub

import java.util.Vector

/**
 * Class representing the different selection events that can happen in the EPUB.
 * **/
sealed class EpubSelectionEvent {
    data class EpubTextSelected(
        val startOffset: Int,
        val endOffset: Int,
        val startLocation: Vector<Int>,
        val endLocation: Vector<Int>,
        val currentReferencePage: Int,
        val selectedText: String,
        val shouldAllowSearch: Boolean,
    ) : EpubSelectionEvent()

    object EpubSelectionCleared : EpubSelectionEvent()

    /**
     * Carries only whether the selection handles are visible.
     */
    data class SelectionHandlesMoved(
        val isVisible: Boolean,
    ) : EpubSelectionEvent()

    object EpubSelectionReset : EpubSelectionEvent()
}

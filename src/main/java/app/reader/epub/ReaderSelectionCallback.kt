/*
 * Declares the contract between the reader's text-selection layer and its consumers. Taps,
 * selection changes and progress restores arrive as ReaderEvent values on a flow, while the
 * methods act on the current selection.
 */
package app.reader.epub

import android.graphics.Rect
import kotlinx.coroutines.flow.Flow

interface ReaderSelectionCallback {
    val interactionEventFlow: Flow<ReaderEvent>

    sealed class ReaderEvent {
        data class HighlightTap(
            val highlightId: Int,
        ) : ReaderEvent()

        // Holds a list, so one tap can refer to several notes.
        data class NoteIconTap(
            val noteIds: List<Long>,
        ) : ReaderEvent()

        data class ShowOrDownloadDictionary(
            val word: String,
        ) : ReaderEvent()

        // isHighlightable defaults to null, so the event can be sent without stating it.
        data class SelectionModeChange(
            val isInSelectionMode: Boolean,
            val isHighlightable: Boolean? = null,
        ) : ReaderEvent()

        // A null isVisible, the default, carries no explicit visibility.
        data class HudToggle(
            val isVisible: Boolean? = null,
        ) : ReaderEvent()

        object ReaderMenuTap : ReaderEvent()

        object ReaderBackTap : ReaderEvent()

        object ReaderForwardTap : ReaderEvent()

        object ReaderSettingsTap : ReaderEvent()

        object ReaderBookmarkTap : ReaderEvent()

        object ReaderPageTap : ReaderEvent()

        data class EpubProgressRestore(
            val newCharOffset: Int,
        ) : ReaderEvent()

        data class ImageTap(
            val url: String,
            val imageLocation: Rect,
        ) : ReaderEvent()

        object SelectionDismiss : ReaderEvent()
    }

    fun fetchSelectedTextSearch()

    fun fetchSelectedTextClipboard()

    fun fetchSelectedTextShare()

    fun clearSelection()

    fun showSelectionTextHandles(isShowingHandles: Boolean)

    fun registerView(selectionHandler: SelectionHandler)
}

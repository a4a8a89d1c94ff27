package app.reader.epub

import android.webkit.WebView
import kotlinx.coroutines.flow.Flow

interface SelectionHandler {
    val webView: WebView

    val selectingStateEvents: Flow<SelectingModeEvent>

    /**
     * events is Flow<*>, so a stream of any element type is accepted.
     */
    fun setup(holder: DocumentViewHolder, events: Flow<*>)

    fun setSelectionHandleVisibility(show: Boolean)

    fun clearSelection()

    /**
     * Moved and cleared flags default to false unless an event sets them.
     */
    data class SelectingModeEvent(
        val isInSelectingMode: Boolean,
        val handleVisibility: Boolean,
        val isHandleMoved: Boolean = false,
        val isSelectionCleared: Boolean = false
    )
}

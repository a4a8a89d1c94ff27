package app.reader.epub

import android.webkit.WebView
import kotlinx.coroutines.flow.Flow

interface SelectionHandler {
    fun getWebView(): WebView

    fun getSelectingStateEvents(): Flow<SelectingModeEvent>

    /**
     * The listener gets the selection gestures; the handles follow the states of selectionFlow.
     */
    fun setup(listener: TextSelectionListener, selectionFlow: Flow<SelectionState>)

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

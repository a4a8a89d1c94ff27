/*
 * A launcher contract that maps an optional content tab to either a list of browse items or a
 * failure message.
 */
package app.viewer.events

import app.base.Launcher
import app.model.BrowseItem
import app.model.ContentTab

/**
 * Contract for browsing media-session tree items.
 */
interface MediaBrowse : Launcher<MediaBrowse.BrowseInput, MediaBrowse.BrowseResult> {
    data class BrowseInput(val directory: ContentTab?)

    /**
     * Sealed, so callers can match both outcomes exhaustively.
     */
    sealed class BrowseResult {
        data class BrowseSuccess(val tree: List<BrowseItem>) : BrowseResult()
        data class BrowseFailure(val message: String) : BrowseResult()
    }
}

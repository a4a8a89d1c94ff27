package app.viewer.events

import android.support.v4.media.MediaBrowserCompat
import app.base.Launcher
import app.model.ContentTab

/**
 * Contract for browsing media-session tree items.
 */
interface MediaBrowse : Launcher {
    data class In(val directory: ContentTab?)

    /**
     * Failure carries only a text message. Success holds the items, and nothing forbids an empty
     * list.
     */
    sealed class BrowseResult {
        data class Success(val tree: List<MediaBrowserCompat.MediaItem>) : BrowseResult()
        data class Failure(val message: String) : BrowseResult()
    }
}

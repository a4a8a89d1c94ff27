package audio

import app.audio3.MediaBrowserTree

/** The outcome of browsing one folder of the media browser tree. */
sealed class BrowseResult {
    data class Success(val items: List<MediaBrowserTree>) : BrowseResult()

    data class Error(val message: String) : BrowseResult()
}

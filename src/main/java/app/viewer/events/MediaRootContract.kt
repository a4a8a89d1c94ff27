package app.viewer.events

import app.base.Launcher

/**
 * Contract for resolving the media root for a connecting browser.
 */
interface MediaRootContract : Launcher<MediaRootContract.ConnectionRequest, MediaRootContract.MediaRootResult> {

    data class ConnectionRequest(val requestingBrowser: String, val isRootConnection: Boolean)

    sealed class MediaRootResult {
        data class MediaRootPath(val rootDir: String) : MediaRootResult()
        /**
         * MediaRootNone is a singleton object and carries no root directory, unlike MediaRoot.
         */
        object MediaRootNone : MediaRootResult()
    }
}

package app.viewer.events

import app.base.Launcher

/**
 * Contract for resolving the media root for a connecting browser.
 */
interface MediaRootContract : Launcher {

    data class In(val requestingBrowser: String, val isRootConnection: Boolean)

    sealed class MediaRootResult {
        data class MediaRoot(val rootDir: String) : MediaRootResult()
        /**
         * MediaRootNone is a singleton object and carries no root directory, unlike MediaRoot.
         */
        object MediaRootNone : MediaRootResult()
    }
}

/*
 * Action that asks to stop tracking the download described by its progress info.
 */
package app.actions

import app.playback.DownloadProgressInfo

data class StopTrackingDownloadAction(val downloadProgressInfo: DownloadProgressInfo) : NamedAction {
    override val name: String = "StopTrackingDownloadAction"
}

/*
 * Action carrying new progress info for a tracked download, under a fixed name.
 */
package app.actions

import app.playback.DownloadProgressInfo

data class UpdateDownloadAction(val downloadProgressInfo: DownloadProgressInfo) : NamedAction {
    override val name: String = "UpdateDownloadAction"
}

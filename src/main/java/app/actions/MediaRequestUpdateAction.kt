/*
 * Action carrying an updated Audiobook download source, whose text forms its name.
 */
package app.actions

import app.playback.Audiobook

data class MediaRequestUpdateAction(val mediaRequest: Audiobook.DownloadSource) : NamedAction {
    override val name = "MediaRequestUpdateAction: $mediaRequest"
}

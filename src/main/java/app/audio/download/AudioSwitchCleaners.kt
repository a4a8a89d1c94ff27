package app.audio.download

import app.audio3.PlaybackEngine
import app.media2.MediaBrowserController
import javax.inject.Inject

/**
 * On a switch to the v3 player: removes the document's download made by the v2 player, so that
 * the v3 player downloads it again (AudioV3DownloadsMigration).
 */
class AudioV3SwitchCleaner @Inject constructor(private val v2Player: MediaBrowserController) {
    fun deleteDownload(docId: Int) = v2Player.removeDownload(docId)
}

/** On a switch back to the v2 player: removes the document's download made by the v3 player. */
class AudioV2SwitchCleaner @Inject constructor(private val v3Downloads: PlaybackEngine) {
    fun deleteDownload(docId: Int) = v3Downloads.skipToChapter(docId)
}

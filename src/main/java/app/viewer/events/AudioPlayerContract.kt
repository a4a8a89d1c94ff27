package app.viewer.events

import app.base.Launcher

/**
 * Contract for delivering launcher data to the Audio Player screen.
 */
interface AudioPlayerContract : Launcher<Int, AudioPlayerContract.AudioPlayerMetadata> {
    /**
     * Only two thumbnail shapes exist, so a when over ThumbnailShape needs just these.
     */
    data class AudioPlayerMetadata(val thumbnailShape: ThumbnailShape) {
        enum class ThumbnailShape {
            SQUARE, PORTRAIT
        }
    }
}

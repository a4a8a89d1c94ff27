package app.media.source

import android.content.Context
import app.playback.Audiobook
import com.google.android.exoplayer2.source.MediaSource

/** Builds the player's media source for an audio item's request, and takes its refreshed headers. */
interface MediaSourceProvider {
    fun updateHeaders(request: Audiobook.DownloadSource)

    fun createMediaSource(mediaId: String, context: Context, request: Audiobook.DownloadSource): MediaSource
}

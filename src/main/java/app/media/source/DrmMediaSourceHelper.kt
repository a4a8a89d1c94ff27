package app.media.source

import android.content.Context
import app.playback.Audiobook
import com.google.android.exoplayer2.MediaItem

/** Builds the media item of a request, with its DRM configuration (and saved key set when downloaded). */
interface DrmMediaSourceHelper {
    fun createMediaItem(context: Context, id: String, request: Audiobook.DownloadSource, downloaded: Boolean): MediaItem
}

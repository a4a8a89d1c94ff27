package media.browser

import Z1.b_2
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat

interface MediaBrowserApi {

    fun loadChildren(
        parentId: String,
        result: b_2.l_2<MutableList<MediaBrowserCompat.MediaItem>?>
    )

    fun refreshItem(mediaId: String?, isPod: Boolean)

    fun onConnect(
        clientPackageName: String,
        clientUid: Int,
        rootHints: Bundle?
    ): b_2.e_2?

    fun getItem(mediaId: String, isPod: Boolean): MediaBrowserCompat.MediaItem?

    fun setClientCallback(callback: ResultCallback?)

    fun getState(): State

    /**
     * Empty means there is nothing to report; Unauthorized carries the message explaining why
     * browsing is refused.
     */
    sealed class State {
        object Empty : State()
        data class Unauthorized(val errorMessage: String) : State()
    }
}

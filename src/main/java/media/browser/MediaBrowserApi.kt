/*
 * Declares the media browser operations that an implementation provides: connecting a client,
 * loading children, getting and refreshing items, setting a result callback, and reporting a
 * state.
 */
package media.browser

import androidx.media.MediaBrowserServiceCompat
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat

interface MediaBrowserApi {

    fun loadChildren(
        parentId: String,
        result: MediaBrowserServiceCompat.Result<MutableList<MediaBrowserCompat.MediaItem>?>
    )

    fun refreshItem(mediaId: String?, isPod: Boolean)

    fun onConnect(
        clientPackageName: String,
        clientUid: Int,
        rootHints: Bundle?
    ): MediaBrowserServiceCompat.BrowserRoot?

    fun getItem(mediaId: String, isPod: Boolean): MediaBrowserCompat.MediaItem?

    fun setClientCallback(callback: ResultCallback?)

    fun getState(): State

    /**
     * The state is either Empty or Unauthorized, which carries an error message.
     */
    sealed class State {
        object Empty : State()
        data class Unauthorized(val errorMessage: String) : State()
    }
}

/*
 * Answers media browser requests from a MediaTreeProvider that arrives through the ViewCallbacks
 * methods. showState, setLoading and setClientCallback set the shared dataSource, isRestricted and
 * callback fields that the other methods read. While dataSource is null, lookups return null,
 * connections are refused and getState reports Empty.
 */
package media.browser

import androidx.media.MediaBrowserServiceCompat
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import app.media2.MediaBrowserController.MediaTreeProvider
import app.media2.PlaybackSource
import app.playback.Audiobook

class MediaBrowserImpl(private val playerState: PlaybackSource) : MediaBrowserApi,
    ViewCallbacks {

    var dataSource: MediaTreeProvider? = null
        private set

    var callback: ResultCallback? = null
        private set
    var isRestricted: Boolean = false
        private set

    companion object {
        const val ID_EMPTY_ROOT = "empty_root_id"
    }

    /**
     * Stores the flag that getRootId reads, so it decides which root later connections receive.
     */
    override fun setLoading(restricted: Boolean) {
        isRestricted = restricted
    }

    override fun showState(dataSource: MediaTreeProvider?) {
        this.dataSource = dataSource
    }

    override fun showMessage(rootId: String) {
        callback?.onResult(rootId)
    }

    /**
     * Parent id '0' is replaced by the playback source's current index: with index 3 it becomes
     * '3', and with no current index it stays '0'.
     */
    private fun resolveParentId(parentId: String) =
        if (parentId == "0") {
            (Audiobook.currentIndex(playerState) ?: 0).toString()
        } else parentId

    private fun isBrowsable(parentId: String): Boolean =
        dataSource?.let {
            !it.isBrowsable(parentId)
        } ?: false

    private fun lookupItem(id: String): MediaBrowserCompat.MediaItem? =
        dataSource?.getMediaItem(id)

    private fun fetchItem(id: String, refreshing: Boolean): MediaBrowserCompat.MediaItem? =
        dataSource?.buildMediaItem(id, refreshing)

    private fun findItem(id: String?, refreshing: Boolean): MediaBrowserCompat.MediaItem? =
        dataSource?.buildPlayableItem(id, refreshing)


    override fun loadChildren(
        parentId: String,
        result: MediaBrowserServiceCompat.Result<MutableList<MediaBrowserCompat.MediaItem>?>
    ) {

        // ID_EMPTY_ROOT skips all lookups. Both that case and an empty list send null rather than
        // an empty list.
        val mediaItems = ArrayList<MediaBrowserCompat.MediaItem>()

        if (parentId != ID_EMPTY_ROOT) {

            val id = resolveParentId(parentId)

            result.detach()

            if (isBrowsable(id)) {
                dataSource?.getChildren(id)?.let {
                    mediaItems.addAll(it)
                }
            } else lookupItem(id)?.let { mediaItems.add(it) }
        }

        when {
            mediaItems.isNotEmpty() -> result.sendResult(mediaItems)
            else -> result.sendResult(null)
        }


    }

    override fun refreshItem(
        mediaId: String?,
        isPod: Boolean
    ) {
        findItem(mediaId, isPod)
            ?.let { fetchItem(it.mediaId!!, isPod) }
    }

    override fun onConnect(
        clientPackageName: String,
        clientUid: Int,
        rootHints: Bundle?
    ): MediaBrowserServiceCompat.BrowserRoot? =
        when (dataSource?.isAllowed(ExternalClient(clientUid, clientPackageName))) {
            true -> MediaBrowserServiceCompat.BrowserRoot(getRootId(), null)
            else -> null
        }

    override fun getItem(
        mediaId: String,
        isPod: Boolean
    ): MediaBrowserCompat.MediaItem? =
        fetchItem(mediaId, isPod)


    override fun setClientCallback(callback: ResultCallback?) {
        this.callback = callback
    }

    /**
     * Falls back to Empty when there is no data source or it returns no root options.
     */
    override fun getState(): MediaBrowserApi.State =
        dataSource?.getRootOptions() ?: MediaBrowserApi.State.Empty


    /**
     * Returns the provider's root media id only when isRestricted is true and that id exists.
     * Otherwise it returns ID_EMPTY_ROOT, and loadChildren answers that id with null.
     */
    fun getRootId(): String =
        when (isRestricted) {
            true ->
                dataSource?.root?.mediaId ?: ID_EMPTY_ROOT
            else ->
                ID_EMPTY_ROOT
        }

}

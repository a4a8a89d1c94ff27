package app.mediabrowser

import android.content.Context
import android.net.Uri
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import app.database.DocumentsDbAdapter
import app.util3.DocUtils
import app.util3.ImageUtils
import com.solvirel.api.models.Document
import document.model.Document2

class MediaItemFactory2 : MediaItemFactory {
    /**
     * The adapter singleton is fetched on first use, not at construction.
     */
    private val manager: Lazy<DocumentsDbAdapter> = lazy { DocumentsDbAdapter.getInstance() }

    private fun getManager(): DocumentsDbAdapter {
        return manager.value
    }

    /**
     * Returns null when no document has this remote id.
     */
    override fun fromId(mediaId: String, context: Context): MediaBrowserCompat.MediaItem? {
        val item: Document2? = findItem(mediaId)
        if (item == null) {
            return null
        }
        return fromItem(item)
    }

    override fun fromItem(document: Document2): MediaBrowserCompat.MediaItem {
        return fromDocument(DocUtils.toDocument(document))
    }

    override fun findItem(mediaId: String): Document2? {
        return getManager().getDocumentByRemoteId(mediaId)
    }

    override fun fromDocument(document: Document): MediaBrowserCompat.MediaItem {
        val description: MediaDescriptionCompat.Builder = MediaDescriptionCompat.Builder().setMediaId(DocUtils.getEffectiveServerId(document, false).toString()).setTitle(document.title).setSubtitle(document.firstAuthorOrPublisherName).setDescription(document.shortDescription)
        val tileSize: Int = ImageUtils.getPortraitHeight()
        // A cached icon URL takes precedence; otherwise one is built as a square tile, using the
        // portrait height for both sides.
        var iconUri: String? = ImageUtils.getCachedUrl(document.serverId)
        if (iconUri == null) {
            iconUri = ImageUtils.buildUrl(DocUtils.getIconName(document), document.serverId, tileSize, tileSize, false)
        }
        description.setIconUri(Uri.parse(iconUri))
        val builtDescription: MediaDescriptionCompat = description.build()
        // Every item is flagged as playable only, never as browsable.
        return MediaBrowserCompat.MediaItem(builtDescription, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE)
    }

    companion object
}

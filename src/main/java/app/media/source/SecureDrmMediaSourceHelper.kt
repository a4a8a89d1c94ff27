/*
 * Builds the MediaItem for a request, adding a DRM configuration from the request's scheme UUID,
 * license URI and license headers when DRM config is present. Downloaded content also needs a key
 * set id from secure storage. When that is missing, the exception is caught and the item carries
 * only its URI.
 */
package app.media.source

import android.content.Context
import app.playback.Audiobook
import app.prefs.di.CacheStore
import com.google.android.exoplayer2.MediaItem
import drm.DrmKeyException

class SecureDrmMediaSourceHelper(
    private val secureStorage: CacheStore
) : DrmMediaSourceHelper {

    override fun createMediaItem(
        context: Context,
        id: String,
        request: Audiobook.DownloadSource,
        downloaded: Boolean
    ): MediaItem {
        val mediaItemBuilder = MediaItem.Builder().setUri(request.url)

        request.drmConfig?.let {
            try {
                val drmConfigBuilder = MediaItem.DrmConfiguration.Builder(it.type.uuid)
                    .setLicenseUri(it.licenseUri)
                    .setLicenseRequestHeaders(it.licenseHeaders)

                // Only downloaded items consult storage. For example, downloaded=true with fetch
                // returning null throws, the catch below swallows it, and the item is built with
                // no DRM configuration. Streamed items skip the lookup and never throw here.
                if ((downloaded && secureStorage.fetch(context, id, it.type)
                        ?.let { drmConfigBuilder.setKeySetId(it.keySetId) } == null)
                ) {
                    throw DrmKeyException(IllegalStateException("No DRM key id saved for download content"))
                }

                val drmConfig = drmConfigBuilder.build()
                drmConfig?.let {
                    mediaItemBuilder.setDrmConfiguration(it)
                }
            } catch (dkx: DrmKeyException) {
                // Without a saved key the item is built without a DRM configuration.
            }
        }

        return mediaItemBuilder.build()
    }
}

/*
 * Handles offline Widevine licenses for DASH media. downloadLicense loads the manifest, takes the
 * first period's DRM init data and requests a license with the configured URL and headers. It
 * returns a CacheListener holding the key set id, the license type and the content type inferred
 * from the URI. release sends a release request for a stored key set id. Each call builds its own
 * OfflineLicenseHelper and releases it in finally, so no DRM state is kept between calls. An event
 * reaches the listener only after a request returns.
 */
package app.di.context

import android.content.Context
import app.actions.LicenseAcquiredAction
import app.actions.LicenseReleasedAction
import app.audio.download.getArmadilloUserAgent
import app.extensions.parseUri
import app.media2.PlaybackEventListener
import app.playback.CacheListener
import app.playback.DrmLicenseConfig
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.drm.OfflineLicenseHelper
import com.google.android.exoplayer2.source.dash.DashUtil
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.util.Util
import drm.DrmKeyException

/** Downloads and releases the offline Widevine license of a DASH audio source for the v2 player. */
class DashDrmLicenseDownloader(
    private val context: Context,
    private val stateStore: PlaybackEventListener,
) {
    /**
     * Both the media and the license requests share this user agent and may follow redirects that
     * switch between http and https.
     */
    private fun httpFactory(headers: Map<String, String>) = DefaultHttpDataSource.Factory()
        .setUserAgent(context.getArmadilloUserAgent())
        .setAllowCrossProtocolRedirects(true)
        .setDefaultRequestProperties(headers)

    /** Reads the DRM init data from the manifest at [mediaUrl] and downloads its offline license. */
    fun downloadLicense(mediaUrl: String, headers: Map<String, String?>, drmConfig: DrmLicenseConfig): CacheListener {
        val uri = mediaUrl.parseUri()
        // Headers with null values are dropped, because the request properties map takes only
        // non-null strings.
        val dataSource = DefaultDataSource.Factory(context, httpFactory(headers.mapNotNull { (name, value) -> value?.let { name to it } }.toMap())).createDataSource()
        val manifest = DashUtil.loadManifest(dataSource, uri)
        // Only period 0 is inspected, and a manifest with no DRM init data there fails with
        // DrmKeyException.
        val format = DashUtil.loadFormatWithDrmInitData(dataSource, manifest.getPeriod(0))
            ?: throw DrmKeyException(IllegalStateException("No DRM init data in $mediaUrl"))
        val licenseHelper = OfflineLicenseHelper.newWidevineInstance(
            drmConfig.licenseUri, httpFactory(drmConfig.licenseHeaders), DrmSessionEventListener.EventDispatcher()
        )
        try {
            // If this request throws, no LicenseAcquiredAction is sent and the exception
            // propagates after the finally block runs.
            val keySetId = licenseHelper.downloadLicense(format)
            stateStore.onEventReceived(LicenseAcquiredAction(drmConfig.type))
            return CacheListener(keySetId, drmConfig.type, Util.inferContentType(uri))
        } finally {
            // Frees the helper's DRM session whether the request succeeded or not.
            licenseHelper.release()
        }
    }

    /** Releases a stored offline license; the release request goes to the URL the license names. */
    fun release(license: CacheListener) {
        val licenseHelper = OfflineLicenseHelper.newWidevineInstance(
            "", httpFactory(emptyMap()), DrmSessionEventListener.EventDispatcher()
        )
        try {
            // A failed release skips the LicenseReleasedAction and still frees the helper.
            licenseHelper.releaseLicense(license.keySetId)
            stateStore.onEventReceived(LicenseReleasedAction.instance)
        } finally {
            licenseHelper.release()
        }
    }
}

/*
 * Decides whether an audiobook request plays from a completed download or streams as DASH.
 * createMediaSource reports a license opening when DRM config exists, then gets a data source
 * factory and checks the download state. Next it asks the DRM helper for a MediaItem that knows
 * whether the content is downloaded. A completed download is rebuilt from its stored request with
 * an offline DRM session manager; anything else becomes a DashMediaSource using
 * MediaLoadErrorPolicy. For Widevine, offline playback starts the download controller, while
 * streaming attaches a DRM event listener.
 */
package app.media.source

import android.content.Context
import android.os.Handler
import app.actions.OpeningLicenseAction
import app.armadillo.DownloadController
import app.armadillo.DownloadSource
import app.cache.injection.WidevineStateListener
import app.media2.PlaybackEventListener
import app.playback.Audiobook
import app.playback.CacheCallback
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import media.retry.MediaLoadErrorPolicy

class DownloadAwareMediaSourceProvider(
    context: Context,
    private val mediaSourceFactoryFactory: MediaSourceFactoryFactory,
    private val downloadTracker: DownloadSource,
    private val drmMediaSourceHelper: DrmMediaSourceHelper,
    private val drmSessionManagerProvider: DrmSessionManagerProvider,
    private val downloadEngine: DownloadController,
    private val stateStore: PlaybackEventListener
) : MediaSourceProvider {

    /**
     * Created on the main looper so DRM event callbacks from streamed sources are delivered on the
     * main thread.
     */
    private val mainHandler = Handler(context.mainLooper)

    override fun updateHeaders(request: Audiobook.DownloadSource) = mediaSourceFactoryFactory.updateHeaders(request)

    override fun createMediaSource(
        mediaId: String,
        context: Context,
        request: Audiobook.DownloadSource
    ): MediaSource {
        // Sent for every DRM type, before any source is built.
        request.drmConfig?.let { stateStore.onEventReceived(OpeningLicenseAction(it.type)) }

        val dataSourceFactory = mediaSourceFactoryFactory.createDataSourceFactory(context, request)

        // Null when no download record exists. Any state other than completed, such as queued,
        // downloading or failed, falls through to streaming.
        val download = downloadTracker.getDownload(mediaId, request.url)
        val isDownloadComplete = download?.state == Download.STATE_COMPLETED

        val mediaItem = drmMediaSourceHelper.createMediaItem(context, mediaId, request, isDownloadComplete)

        return if (isDownloadComplete) {
            // Clear content gets no session manager; a DRM request gets one from the provider for
            // this MediaItem.
            val offlineDrmSessionManager = if (request.drmConfig != null) {
                drmSessionManagerProvider.get(mediaItem)
            } else {
                null
            }

            if (request.drmConfig?.type == CacheCallback.WIDEVINE) {
                // Start our license setup for offline
                downloadEngine.start(mediaId, request)
            }

            // isDownloadComplete is true only when download is non-null, which is what the
            // non-null assertion depends on.
            DownloadHelper.createMediaSource(download!!.request, dataSourceFactory, offlineDrmSessionManager)
        } else {
            val streamDashMediaSourceFactory = DashMediaSource.Factory(dataSourceFactory)
                .setLoadErrorHandlingPolicy(MediaLoadErrorPolicy())
            // The provider is set only for DRM requests, so clear streams keep the factory's
            // default DRM handling.
            if (request.drmConfig != null) {
                streamDashMediaSourceFactory.setDrmSessionManagerProvider(drmSessionManagerProvider)
            }
            val streamDashMediaSource = streamDashMediaSourceFactory.createMediaSource(mediaItem)

            if (request.drmConfig?.type == CacheCallback.WIDEVINE) {
                // Start listening for errors for stream only
                @Suppress("UnstableApiUsage")
                streamDashMediaSource.addDrmEventListener(mainHandler, WidevineStateListener())
            }

            streamDashMediaSource
        }
    }
}

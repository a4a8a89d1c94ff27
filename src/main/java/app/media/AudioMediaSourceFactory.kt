/*
 * Builds media3 media sources for audio items whose request extras carry an AudioRequest as JSON.
 * createMediaSource decodes the request and rebuilds the underlying factory only when the docId
 * changes. Audiobooks then go through the DASH path, with optional Widevine and clipping, and
 * podcasts use progressive loading. The audiobook HTTP factory is kept so setSolvirelToken can
 * change its Authorization header in place, and reset clears that link and forces a rebuild. Build
 * failures and DRM session errors reach errorListener.
 */
package app.media

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider
import androidx.media3.exoplayer.source.ClippingMediaSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import app.audio.AudioEncryptionStore
import app.audio3.AudioRequest
import app.audio3.PlayerError
import app.audio3.SavedWidevineDrm
import app.injection2.Log
import app.audio.download.getArmadilloUserAgent
import app.ui.binding.ScreenComponentFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlin.coroutines.CoroutineContext

class AudioMediaSourceFactory(
    private val application: Application,
    private val audioCacheManager: ScreenComponentFactory,
    private val encryptionStore: AudioEncryptionStore,
    private val ioDispatcher: CoroutineContext
) : MediaSource.Factory {
    /**
     * Read when building an audiobook factory, so setSolvirelToken must run before the first
     * audiobook item, or lateinit access throws.
     */
    private lateinit var currentSolvirelToken: String
    /**
     * Set only when an audiobook factory is built, and cleared by reset. It is not cleared when a
     * podcast factory is built.
     */
    private var httpFactoryBuilder: DefaultHttpDataSource.Factory? = null
    /**
     * This is the docId the current factory was built for. Because it starts at -1, the first item
     * always builds a factory unless its docId is -1.
     */
    private var lastSourceId: Int = -1
    /**
     * Assigned on the first createMediaSource call because lastSourceId starts at -1.
     */
    private lateinit var currentMediaSourceFactory: MediaSource.Factory

    /**
     * Defaults to a no-op, so errors are only logged until a listener is set.
     */
    var errorListener: (PlayerError) -> Unit = {}

    private fun createMediaSourceFactory(request: AudioRequest): MediaSource.Factory {
        val httpFactoryBuilder = DefaultHttpDataSource.Factory()
            .setUserAgent(application.getArmadilloUserAgent())
            .setAllowCrossProtocolRedirects(true)
        val defaultHttpDataSourceFactory = if (request is AudioRequest.Audiobook) {
            // DefaultHttpDataSource.Factory setters return the same instance, so the stored field
            // and the factory in use are one object.
            httpFactoryBuilder.setDefaultRequestProperties(mapOf("Authorization" to currentSolvirelToken))
                .also { factory -> this@AudioMediaSourceFactory.httpFactoryBuilder = factory }
        } else {
            httpFactoryBuilder
        }
        val dataSourceFactory = audioCacheManager.create2(
            DefaultDataSource.Factory(application, defaultHttpDataSourceFactory)
        )
        // DASH is used for audiobooks and progressive loading for podcasts, and both share the
        // same data source chain.
        return when (request) {
            is AudioRequest.Audiobook -> DashMediaSource.Factory(dataSourceFactory)
            is AudioRequest.Podcast -> ProgressiveMediaSource.Factory(dataSourceFactory)
        }
    }

    private fun createDrmMediaSource(request: AudioRequest.Audiobook, mediaItem: MediaItem): MediaSource {
        val drmInfo: SavedWidevineDrm? = encryptionStore.getDrmInfo(request.docId)
        // Widevine is applied only when the store holds DRM info for this docId and the request
        // flags Widevine. Otherwise the item, including its URI, is used unchanged.
        val playbackItem = if (drmInfo != null && request.hasWidevineDrm) {
            val licenseConfiguration = MediaItem.DrmConfiguration.Builder(C.WIDEVINE_UUID)
                .setLicenseUri(drmInfo.licenseServerUrl)
                .setMultiSession(true)
                .setLicenseRequestHeaders(drmInfo.widevineHeaders)
                .setKeySetId(drmInfo.license)
                .build()

            // Only the DRM branch swaps the item's URI for request.playlistUrl.
            mediaItem.buildUpon()
                .setUri(request.playlistUrl)
                .setDrmConfiguration(licenseConfiguration)
                .build()
        } else {
            mediaItem
        }
        // Uses the factory that createMediaSource built for this docId.
        val createMediaSource = currentMediaSourceFactory.createMediaSource(playbackItem)
        val errorListener = object : DrmSessionEventListener {
            override fun onDrmSessionManagerError(
                windowIndex: Int,
                mediaPeriodId: MediaSource.MediaPeriodId?,
                error: Exception
            ) {
                // Each error launches a new coroutine on ioDispatcher. It deletes the saved DRM
                // info before reporting DrmPlaybackError, so the next attempt for this document
                // plays without the saved license.
                CoroutineScope(ioDispatcher).launch {
                    encryptionStore.removeDrmInfo(request.docId)
                    this@AudioMediaSourceFactory.errorListener(PlayerError.DrmPlaybackError(error))
                }
            }
        }
        // DRM events for this source are delivered on the main thread.
        createMediaSource.addDrmEventListener(Handler(Looper.getMainLooper()), errorListener)
        // Clipping values are read from the original mediaItem, and buildUpon keeps them on
        // playbackItem. The fourth argument is the negation of startsAtKeyFrame.
        return mediaItem.clippingConfiguration.let { clipping ->
            ClippingMediaSource(
                createMediaSource,
                clipping.startPositionUs,
                clipping.endPositionUs,
                !clipping.startsAtKeyFrame,
                clipping.relativeToLiveWindow,
                clipping.relativeToDefaultPosition
            )
        }
    }

    /**
     * The provider is not stored, because DRM comes from the saved info in createDrmMediaSource.
     */
    override fun setDrmSessionManagerProvider(drmSessionManagerProvider: DrmSessionManagerProvider): MediaSource.Factory {
        return this
    }

    override fun createMediaSource(mediaItem: MediaItem): MediaSource {
        try {
            // A missing extras bundle or "request" key throws from the non-null assertion, and the
            // catch below reports and rethrows that error.
            val request = mediaItem.requestMetadata.extras!!
                .getString("request")
                .let { requestJson -> Json.decodeFromString<AudioRequest>(requestJson!!) }
            // Items with the same docId reuse one factory, so they share its HTTP factory and
            // token. For example, docIds 5, 5 and then 7 build factories twice.
            if (lastSourceId != request.docId) {
                currentMediaSourceFactory = createMediaSourceFactory(request)
            }
            lastSourceId = request.docId
            return when (request) {
                is AudioRequest.Audiobook -> createDrmMediaSource(request, mediaItem)
                is AudioRequest.Podcast -> currentMediaSourceFactory.createMediaSource(mediaItem)
            }
        } catch (e: Exception) {
            Log.errorWithThrowable("EverandMediaSourceFactory", "Failed to create media source", e)
            errorListener.invoke(PlayerError.PlaybackStartError(e))
            // The exception is rethrown after the listener call, so the player also sees the
            // failure.
            throw e
        }
    }

    /**
     * DASH covers audiobooks and CONTENT_TYPE_OTHER covers progressive podcasts.
     */
    override fun getSupportedTypes(): IntArray = intArrayOf(C.CONTENT_TYPE_DASH, C.CONTENT_TYPE_OTHER)

    /**
     * The policy is not stored and the returned factory is this same instance.
     */
    override fun setLoadErrorHandlingPolicy(loadErrorHandlingPolicy: LoadErrorHandlingPolicy): MediaSource.Factory {
        return this
    }

    /**
     * Forces a rebuild and stops setSolvirelToken from editing the old factory.
     */
    fun reset() {
        lastSourceId = -1
        httpFactoryBuilder = null
    }

    fun setSolvirelToken(solvirelToken: String) {
        // Updates the live audiobook factory, if any, so later requests from it send the new
        // token. For example, if docId 5 was built with token A, a call with token B makes further
        // loads for docId 5 send B.
        this.httpFactoryBuilder?.setDefaultRequestProperties(mapOf("Authorization" to solvirelToken))
        // Stored for factories built later.
        this.currentSolvirelToken = solvirelToken
    }
}

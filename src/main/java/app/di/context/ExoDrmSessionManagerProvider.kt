/*
 * Supplies ExoPlayer with a DRM session manager for each media item, building a
 * DefaultDrmSessionManager from the item's DRM configuration and reusing it while successive items
 * carry an equal configuration. Each manager it builds fetches licenses over HTTP through
 * HttpMediaDrmCallback and gets its media DRM from MediaDrmFactory. MediaDrmFactory forwards
 * key-status and expiration callbacks to the PlaybackEventListener as app actions. The cached
 * configuration and manager are read and replaced only under one lock.
 */
package app.di.context

import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.util.Assertions
import com.google.android.exoplayer2.drm.ExoMediaDrm
import com.google.android.exoplayer2.drm.FrameworkMediaDrm
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider
import app.actions.LicenseDrmErrorAction
import app.actions.LicenseExpirationDetermined as LicenseExpirationAction
import app.actions.LicenseExpiredAction
import app.actions.LicenseKeyUsableAction
import app.media2.PlaybackEventListener
import app.time.units.toExpirationTime
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.common.primitives.Ints
import java.util.UUID
import media.retry.MediaLoadErrorPolicy

internal class ExoDrmSessionManagerProvider(
    private val stateStore: PlaybackEventListener
) : DrmSessionManagerProvider {

    /**
     * Neither field is assigned in this class, so createDrmSessionManager falls back to a new
     * DefaultHttpDataSource factory with a null user agent.
     */
    private var dataSourceFactory: DataSource.Factory? = null
    private var userAgent: String? = null
    
    // Cache to prevent re-creating DrmSessionManager if config hasn't changed
    private var lastDrmConfiguration: MediaItem.DrmConfiguration? = null
    /**
     * Replaced together with lastDrmConfiguration under lock, so the cached manager is always the
     * one built from the last configuration seen.
     */
    private var drmSessionManager: DrmSessionManager? = null
    private val lock = Any()

    companion object {}

    override fun get(
        mediaItem: MediaItem
    ): DrmSessionManager {
        // Fails fast when the item has no local configuration, which the !! on the next line
        // relies on.
        Assertions.checkNotNull(mediaItem.localConfiguration)
        val drmConfiguration = mediaItem.localConfiguration!!.drmConfiguration

        // Items without DRM, and devices below API 18, get the no-op manager, and the cache is
        // left as it was.
        if (drmConfiguration == null || Util.SDK_INT < 18) {
            return DrmSessionManager.DRM_UNSUPPORTED
        }

        synchronized(lock) {
            // Compares configurations by equality, so a new but equal configuration reuses the
            // manager. Only one configuration is remembered: items A, then B, then A again build
            // three managers.
            if (!Util.areEqual(drmConfiguration, lastDrmConfiguration)) {
                lastDrmConfiguration = drmConfiguration
                drmSessionManager = createDrmSessionManager(drmConfiguration)
            }
            return Assertions.checkNotNull<DrmSessionManager>(drmSessionManager)
        }
    }

    /**
     * Builds a manager for one configuration: an HTTP license callback with the configured
     * headers, the scheme UUID with MediaDrmFactory, and the session flags. It then puts the
     * result in playback mode.
     */
    private fun createDrmSessionManager(drmConfiguration: MediaItem.DrmConfiguration): DrmSessionManager {
        // 1. Data Source Factory
        // Use the configured one or create a new one if missing (fallback)
        val factory: DataSource.Factory = dataSourceFactory ?: DefaultHttpDataSource.Factory().setUserAgent(userAgent)
        
        // 2. License Callback
        val licenseUrl = drmConfiguration.licenseUri?.toString()
        // forceDefaultLicenseUri decides whether licenseUrl is used even for key requests that
        // carry their own license URL.
        val drmCallback = HttpMediaDrmCallback(
            licenseUrl,
            drmConfiguration.forceDefaultLicenseUri,
            factory
        )

        // Apply custom headers
        for ((key, value) in drmConfiguration.licenseRequestHeaders) {
            // These headers are sent on every license request this callback makes.
            drmCallback.setKeyRequestProperty(key, value)
        }

        // 3. Builder
        val builder = DefaultDrmSessionManager.Builder()
            .setUuidAndExoMediaDrmProvider(drmConfiguration.scheme, MediaDrmFactory(stateStore))
            .setMultiSession(drmConfiguration.multiSession)
            .setPlayClearSamplesWithoutKeys(drmConfiguration.playClearContentWithoutKey)
        
        val multipleSessions = drmConfiguration.forcedSessionTrackTypes
        // Track types in this list get DRM sessions even for clear content. Ints.toArray turns the
        // list into the int varargs the builder expects.
        builder.setUseDrmSessionsForClearContent(*Ints.toArray(multipleSessions))

        return builder
            .setLoadErrorHandlingPolicy(MediaLoadErrorPolicy())
            .build(drmCallback)
            .also {
                // Uses the configuration's keySetId, so an item that carries one plays with those
                // stored keys.
                it.setMode(DefaultDrmSessionManager.MODE_PLAYBACK, drmConfiguration.keySetId)
            }
    }

    /**
     * Factory that bridges ExoPlayer's low-level DRM events to the app's StateStore.
     */
    class MediaDrmFactory(
        private val stateStore: PlaybackEventListener
    ) : ExoMediaDrm.Provider {
        
        private var lastEventTime: Long? = null

        /**
         * Each new media DRM gets its listeners here, so every session created by the manager
         * reports to the same stateStore.
         */
        override fun acquireExoMediaDrm(uuid: UUID): ExoMediaDrm {
            return FrameworkMediaDrm.newInstance(uuid)
                .apply {
                    // The listeners are set only on API 23 and up, so below that no license
                    // actions are sent.
                    if (Util.SDK_INT >= 23) {
                        setOnKeyStatusChangeListener { mediaDrm, sessionId, keyStatusList, hasNewKeys ->
                            onKeyStatusChange(mediaDrm, sessionId, keyStatusList, hasNewKeys)
                        }
                        setOnExpirationUpdateListener { mediaDrm, sessionId, expirationTimeMs ->
                            onExpirationUpdate(mediaDrm, sessionId, expirationTimeMs)
                        }
                    }
                }
        }

        private fun onKeyStatusChange(
            mediaDrm: ExoMediaDrm,
            sessionId: ByteArray,
            keyStatusList: List<ExoMediaDrm.KeyStatus>,
            hasNewKeys: Boolean
        ) {
            // Only the first key's status is read. An empty list, or any code other than 0, 1, 2
            // and 4, sends nothing.
            keyStatusList.firstOrNull()?.let { status ->
                when (status.statusCode) {
                    0 -> stateStore.onEventReceived(LicenseKeyUsableAction.instance)
                    1 -> stateStore.onEventReceived(LicenseExpiredAction.instance)
                    2,
                    4 -> stateStore.onEventReceived(LicenseDrmErrorAction.instance)
                }
            }
        }

        /**
         * Publishes every expiration update as an action after converting it with
         * toExpirationTime. The raw milliseconds are also kept in lastEventTime.
         */
        private fun onExpirationUpdate(
            mediaDrm: ExoMediaDrm,
            sessionId: ByteArray,
            expirationTimeMs: Long
        ) {
            lastEventTime = expirationTimeMs
            val expiration = toExpirationTime(expirationTimeMs)
            stateStore.onEventReceived(LicenseExpirationAction(expiration))
        }
    }
}

package app.di.context

import C7.m_2
import F6.m0_2
import F7.Q_2
import F7.a_2
import L6.B_2
import L6.H_2
import L6.I_2
import L6.h_2
import L6.v_2
import L6.x_2
import app.actions.LicenseDrmErrorAction
import app.actions.LicenseExpirationAction
import app.actions.LicenseExpiredAction
import app.actions.LicenseKeyUsableAction
import app.media2.PlaybackEventListener
import app.time.units.toExpirationTime
import com.google.common.primitives.Ints
import java.util.UUID
import media.retry.MediaLoadErrorPolicy

internal class ExoDrmSessionManagerProvider(
    private val stateStore: PlaybackEventListener
) : x_2 {

    private var dataSourceFactory: m_2.a_2? = null
    private var userAgent: String? = null
    
    // Cache to prevent re-creating DrmSessionManager if config hasn't changed
    private var lastDrmConfiguration: m0_2.f_2? = null
    private var drmSessionManager: v_2? = null
    private val lock = Any()

    companion object {}

    override fun a(
        mediaItem: m0_2
    ): v_2 {
        a_2.e(mediaItem.b)
        val drmConfiguration = mediaItem.b!!.c

        // Items without a DRM configuration return early and leave the cache untouched, so the
        // cached manager stays available for later protected items.
        if (drmConfiguration == null || Q_2.a < 18) {
            return v_2.a
        }

        // The lock makes checking and replacing the cached configuration and manager one step, so
        // concurrent calls cannot interleave between the check and the return.
        synchronized(lock) {
            if (!Q_2.c(drmConfiguration, lastDrmConfiguration)) {
                // Both fields are replaced together under the lock, so the cached manager always
                // matches lastDrmConfiguration.
                lastDrmConfiguration = drmConfiguration
                drmSessionManager = createDrmSessionManager(drmConfiguration)
            }
            return a_2.e<v_2>(drmSessionManager)
        }
    }

    private fun createDrmSessionManager(drmConfiguration: m0_2.f_2): v_2 {
        // 1. Data Source Factory
        // Use the configured one or create a new one if missing (fallback)
        val factory: m_2.a_2 = dataSourceFactory ?: C7.v_2.b_2().g(userAgent)
        
        // 2. License Callback
        val licenseUrl = drmConfiguration.c?.toString()
        // A null license URL is passed through when the configuration carries no URI.
        val drmCallback = I_2(
            licenseUrl,
            drmConfiguration.h,
            factory
        )

        // Apply custom headers
        for ((key, value) in drmConfiguration.e) {
            drmCallback.e(key, value)
        }

        // 3. Builder
        val builder = h_2.b_2()
            .g(drmConfiguration.a, MediaDrmFactory(stateStore))
            .d(drmConfiguration.f)
            .e(drmConfiguration.g)
        
        val multipleSessions = drmConfiguration.j
        // The list is spread into varargs; an empty list passes no values.
        builder.f(*Ints.toArray(multipleSessions))

        return builder
            .c(MediaLoadErrorPolicy())
            .a(drmCallback)
            .also {
                // This call runs before the manager is cached and returned, so every caller of a
                // gets the same configured instance.
                it.F(0, drmConfiguration.f())
            }
    }

    /**
     * Factory that bridges ExoPlayer's low-level DRM events to the app's StateStore.
     */
    class MediaDrmFactory(
        private val stateStore: PlaybackEventListener
    ) : B_2.f_2 {
        
        private var lastEventTime: Long? = null

        override fun a(uuid: UUID): B_2 {
            return H_2.G(uuid)
                .apply {
                    // When Q_2.a is below 23 no listeners are set, so this factory sends no
                    // license actions to stateStore.
                    if (Q_2.a >= 23) {
                        I { mediaDrm, sessionId, keyStatusList, hasNewKeys ->
                            onKeyStatusChange(mediaDrm, sessionId, keyStatusList, hasNewKeys)
                        }
                        H { mediaDrm, sessionId, expirationTimeMs ->
                            onExpirationUpdate(mediaDrm, sessionId, expirationTimeMs)
                        }
                    }
                }
        }

        private fun onKeyStatusChange(
            mediaDrm: B_2,
            sessionId: ByteArray,
            keyStatusList: List<B_2.b_2>,
            hasNewKeys: Boolean
        ) {
            // Only the first key status is reported; an empty list sends nothing, and values other
            // than 0, 1, 2 and 4 are ignored.
            keyStatusList.firstOrNull()?.let { status ->
                when (status.a()) {
                    0 -> stateStore.onEventReceived(LicenseKeyUsableAction)
                    1 -> stateStore.onEventReceived(LicenseExpiredAction)
                    2,
                    4 -> stateStore.onEventReceived(LicenseDrmErrorAction)
                }
            }
        }

        private fun onExpirationUpdate(
            mediaDrm: B_2,
            sessionId: ByteArray,
            expirationTimeMs: Long
        ) {
            lastEventTime = expirationTimeMs
            // lastEventTime keeps the raw milliseconds, while the action carries the converted
            // value.
            val expiration = toExpirationTime(expirationTimeMs)
            stateStore.onEventReceived(LicenseExpirationAction(expiration))
        }
    }
}

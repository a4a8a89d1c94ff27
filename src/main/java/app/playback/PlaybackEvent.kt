package app.playback

import app.time.units.Duration2

/**
 * The DRM license's progress for the loaded audio: the DRM type and the license's time left
 * travel from one event to the next.
 */
sealed class PlaybackEvent(open val callback: CacheCallback?, open val licenseType: Duration2?) {
    /** Whether the released license's session was still valid. */
    open val details: Boolean get() = false

    val name: String get() = javaClass.simpleName

    /** Nothing loaded yet. */
    object Initial : PlaybackEvent(null, null)

    /** A new playable was loaded; no license yet. */
    object Reset : PlaybackEvent(null, null)

    data class OpeningLicense(override val callback: CacheCallback?) : PlaybackEvent(callback, null)

    data class LicenseAcquired(override val callback: CacheCallback?, override val licenseType: Duration2?) :
        PlaybackEvent(callback, licenseType)

    data class LicenseExpired(override val callback: CacheCallback?, override val licenseType: Duration2?) :
        PlaybackEvent(callback, licenseType)

    data class LicenseChanged(override val callback: CacheCallback?, override val licenseType: Duration2?) :
        PlaybackEvent(callback, licenseType)

    data class LicenseReleased(
        override val callback: CacheCallback?,
        override val licenseType: Duration2?,
        override val details: Boolean,
    ) : PlaybackEvent(callback, licenseType)

    data class LicenseDrmError(override val callback: CacheCallback?, override val licenseType: Duration2?) :
        PlaybackEvent(callback, licenseType)
}

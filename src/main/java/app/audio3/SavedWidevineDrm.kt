package app.audio3

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Widevine DRM data kept between restarts.
 *
 * [licenseServerUrl] is the DRM license server.
 * [widevineHeaders] contain any headers required for the request.
 * [license] is the DRM license.
 * [expirationTimeMs] is the time in milliseconds when this DRM expires.
 */
@Serializable
@SerialName("com.solvirel.controlleria.audioplayer.AudioSavedWidevineDrm")
class SavedWidevineDrm(
    val licenseServerUrl: String,
    val widevineHeaders: Map<String, String>,
    val license: ByteArray,
    val expirationTimeMs: Long,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SavedWidevineDrm) return false

        if (licenseServerUrl != other.licenseServerUrl) return false
        if (widevineHeaders != other.widevineHeaders) return false
        if (license != other.license) return false
        if (expirationTimeMs != other.expirationTimeMs) return false

        return true
    }

    override fun hashCode(): Int {
        var result = licenseServerUrl.hashCode()
        result = 31 * result + widevineHeaders.hashCode()
        // Hashes the license bytes by content, so two arrays holding the same bytes give the same
        // hash.
        result = 31 * result + license.contentHashCode()
        result = 31 * result + expirationTimeMs.hashCode()
        return result
    }

    override fun toString(): String {
        // contentToString prints every license byte, whereas an array's own toString shows only
        // its type and identity hash.
        return "AudioSavedWidevineDrm(licenseServerUrl=$licenseServerUrl, widevineHeaders=$widevineHeaders, license=${license.contentToString()}, expirationTimeMs=$expirationTimeMs)"
    }
}

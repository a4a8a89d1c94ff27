/*
 * Describes the two kinds of audio playback request, audiobook and podcast, as a serializable
 * sealed hierarchy, so an encoded request decodes back to the right subclass. Each subclass
 * defines value equality, hashing and text form by hand over all of its constructor fields.
 * Audiobook adds a playlist token, a header-token expiry time and optional Widevine DRM settings,
 * while Podcast carries only an offline expiry time beyond the shared fields.
 */
package app.audio3

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * For a sealed class the serial names serve as the type discriminators in the encoded form, so
 * changing them would stop previously encoded requests from decoding.
 */
@Serializable
@SerialName("com.solvirel.controlleria.audioplayer.AudioRequest")
sealed class AudioRequest {

    abstract val docId: Int
    abstract val playlistUrl: String

    @Serializable
    @SerialName("com.solvirel.controlleria.audioplayer.AudioRequest.Audiobook")
    class Audiobook(
        override val docId: Int,
        override val playlistUrl: String,
        val offlinePlaybackExpireTimeMs: Long,
        val solvirelPlaylistToken: String,
        val headerTokenExpireTimeMs: Long,
        val widevineDrmLicenseServerUrl: String?,
        val widevineDrmHeaders: Map<String, String>?,
    ) : AudioRequest() {

        /**
         * True only when both the license server URL and the headers are present, so a URL without
         * headers, or headers without a URL, counts as no DRM.
         */
        val hasWidevineDrm: Boolean
            get() = widevineDrmLicenseServerUrl != null && widevineDrmHeaders != null

        /**
         * Compares every constructor field in order and returns false at the first mismatch; the
         * headers map is compared by content through its own equals.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Audiobook) return false

            if (docId != other.docId) return false
            if (playlistUrl != other.playlistUrl) return false
            if (offlinePlaybackExpireTimeMs != other.offlinePlaybackExpireTimeMs) return false
            if (solvirelPlaylistToken != other.solvirelPlaylistToken) return false
            if (headerTokenExpireTimeMs != other.headerTokenExpireTimeMs) return false
            if (widevineDrmLicenseServerUrl != other.widevineDrmLicenseServerUrl) return false
            if (widevineDrmHeaders != other.widevineDrmHeaders) return false

            return true
        }

        /**
         * Folds each field into the result with a multiplier of 31, starting from docId; a null
         * DRM field adds 0, so two instances that are equal under equals get the same hash.
         */
        override fun hashCode(): Int {
            var result = docId
            result = 31 * result + playlistUrl.hashCode()
            result = 31 * result + offlinePlaybackExpireTimeMs.hashCode()
            result = 31 * result + solvirelPlaylistToken.hashCode()
            result = 31 * result + headerTokenExpireTimeMs.hashCode()
            result = 31 * result + (widevineDrmLicenseServerUrl?.hashCode() ?: 0)
            result = 31 * result + (widevineDrmHeaders?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Audiobook(docId=$docId, playlistUrl=$playlistUrl, offlinePlaybackExpireTimeMs=$offlinePlaybackExpireTimeMs, solvirelPlaylistToken=$solvirelPlaylistToken, headerTokenExpireTimeMs=$headerTokenExpireTimeMs, widevineDrmLicenseServerUrl=$widevineDrmLicenseServerUrl, widevineDrmHeaders=$widevineDrmHeaders)"
        }
    }

    @Serializable
    @SerialName("com.solvirel.controlleria.audioplayer.AudioRequest.Podcast")
    class Podcast(
        override val docId: Int,
        override val playlistUrl: String,
        val offlinePlaybackExpireTimeMs: Long,
    ) : AudioRequest() {

        /**
         * The type check means a Podcast never equals an Audiobook, even when docId and
         * playlistUrl match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Podcast) return false

            if (docId != other.docId) return false
            if (playlistUrl != other.playlistUrl) return false
            if (offlinePlaybackExpireTimeMs != other.offlinePlaybackExpireTimeMs) return false

            return true
        }

        override fun hashCode(): Int {
            var result = docId
            result = 31 * result + playlistUrl.hashCode()
            result = 31 * result + offlinePlaybackExpireTimeMs.hashCode()
            return result
        }

        override fun toString(): String {
            return "Podcast(docId=$docId, playlistUrl=$playlistUrl, offlinePlaybackExpireTimeMs=$offlinePlaybackExpireTimeMs)"
        }
    }
}

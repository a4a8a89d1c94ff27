/*
 * Keeps an offline Widevine license for an audiobook in the encryption store and renews it when
 * needed. ensureLicense reads the saved license record and calls fetchLicense only when the
 * request uses Widevine DRM, checking is requested and the saved license is missing or close to
 * expiry. fetchLicense loads the manifest and its DRM init data, releases any stored license,
 * downloads a new one and saves it with its expiry time. Neither path throws: caught exceptions go
 * to the callback as a PlayerError.
 */
package app.audio

import android.app.Application
import android.net.Uri
import app.audio.download.getArmadilloUserAgent
import app.audio3.AudioRequest
import app.audio3.PlayerError
import app.audio3.SavedWidevineDrm
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.dash.DashUtil
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.drm.OfflineLicenseHelper
import java.util.Calendar
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

class WidevineLicenseManager(
    private val application: Application,
    private val defaultDispatcher: CoroutineContext,
    private val encryptionStore: AudioEncryptionStore
) {
    /**
     * Receives each error caught by ensureLicense and fetchLicense; the default does nothing, so
     * errors are dropped until a caller assigns it.
     */
    var callback: (PlayerError) -> Unit = {}

    suspend fun prefetchLicense(audiobookRequest: AudioRequest.Audiobook) {
        // Passing true makes the validity check run, so a missing or near-expiry license is
        // fetched.
        ensureLicense(audiobookRequest, true)
    }

    suspend fun ensureLicense(audiobookRequest: AudioRequest.Audiobook, checkIfValid: Boolean) {
        try {
            val savedDrmInfo = encryptionStore.getDrmInfo(audiobookRequest.docId)
            // A saved license counts as valid until three days before it expires
            val licenseIsValid = savedDrmInfo != null && System.currentTimeMillis() < savedDrmInfo.expirationTimeMs - 259200000

            // With checkIfValid false nothing is fetched, even when no license is saved.
            if (audiobookRequest.hasWidevineDrm && checkIfValid && !licenseIsValid) {
                fetchLicense(audiobookRequest)
            }
        } catch (e: Exception) {
            this.callback(PlayerError.DrmPlaybackError(e))
        }
    }

    suspend fun fetchLicense(audiobookRequest: AudioRequest.Audiobook) {
        try {
            val upstreamDataSourceFactory = DefaultHttpDataSource.Factory()
                .setUserAgent(this.application.getArmadilloUserAgent())
                .setAllowCrossProtocolRedirects(true)
                .setDefaultRequestProperties(audiobookRequest.widevineDrmHeaders!!)

            // This source sends the playlist token as Authorization and is used only for the
            // manifest and its DRM init data, while license requests go through the factory above
            // with the Widevine headers.
            val build = DefaultHttpDataSource.Factory().setDefaultRequestProperties(mapOf("Authorization" to audiobookRequest.solvirelPlaylistToken)).createDataSource()
            // The manifest load is network work, so it runs on defaultDispatcher; the !! turns a
            // first period with no DRM format into an exception reported as DrmDownloadError.
            val hlsMediaPlaylist = withContext(this.defaultDispatcher) {
                val hlsMasterPlaylist = DashUtil.loadManifest(build, Uri.parse(audiobookRequest.playlistUrl))
                DashUtil.loadFormatWithDrmInitData(build, hlsMasterPlaylist.getPeriod(0))!!
            }

            val licenseHelper = OfflineLicenseHelper.newWidevineInstance(audiobookRequest.widevineDrmLicenseServerUrl!!, upstreamDataSourceFactory, DrmSessionEventListener.EventDispatcher())
            val drmInfo = encryptionStore.getDrmInfo(audiobookRequest.docId)
            // The previously stored license for this document, if any, is released before a new
            // one is downloaded.
            drmInfo?.license?.let { licenseHelper.releaseLicense(it) }

            val byteArray = licenseHelper.downloadLicense(hlsMediaPlaylist)
            val pair = licenseHelper.getLicenseDurationRemainingSec(byteArray)
            val instance = Calendar.getInstance()
            // The remaining duration is in seconds, so 86400 s left gives now plus 86,400,000 ms.
            val TIME = instance.timeInMillis + pair.first * 1000

            licenseHelper.release()
            this.encryptionStore.saveDrmInfo(
                audiobookRequest.docId,
                SavedWidevineDrm(
                    licenseServerUrl = audiobookRequest.widevineDrmLicenseServerUrl!!,
                    widevineHeaders = audiobookRequest.widevineDrmHeaders!!,
                    license = byteArray,
                    expirationTimeMs = TIME
                )
            )
        } catch (e: Exception) {
            this.callback(PlayerError.DrmDownloadError(e))
        }
    }
}

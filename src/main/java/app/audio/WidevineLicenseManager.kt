package app.audio

import android.app.Application
import android.net.Uri
import app.audio2.getArmadilloUserAgent
import app.audio3.AudioRequest
import app.audio3.PlayerError
import app.audio3.SavedWidevineDrm
import h2.t_2
import n2.g_2
import q2.T_2
import java.util.Calendar
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

class WidevineLicenseManager(
    private val application: Application,
    private val defaultDispatcher: CoroutineContext,
    private val encryptionStore: AudioEncryptionStore
) {
    var callback: (PlayerError) -> Unit = {}

    /**
     * Prefetch always passes checkIfValid true, so it fetches only when the request has Widevine
     * DRM and no saved license is valid.
     */
    suspend fun prefetchLicense(audiobookRequest: AudiobookRequest) {
        ensureLicense(audiobookRequest.toRequest(), true)
    }

    /**
     * Any exception, including from the store, goes to callback as DrmPlaybackError instead of
     * being thrown.
     */
    suspend fun ensureLicense(audiobookRequest: AudioRequest.Audiobook, checkIfValid: Boolean) {
        try {
            val savedDrmInfo = encryptionStore.getDrmInfo(audiobookRequest.docId)
            // A saved license counts as valid until three days before it expires
            val licenseIsValid = savedDrmInfo != null && System.currentTimeMillis() < savedDrmInfo.expirationTimeMs - 259200000

            // With checkIfValid false nothing is fetched, even when no license is saved.
            if (audiobookRequest.hasWidevineDrm() && checkIfValid && !licenseIsValid) {
                fetchLicense(audiobookRequest)
            }
        } catch (e: Exception) {
            this.callback(PlayerError.DrmPlaybackError(e))
        }
    }

    /**
     * Any exception, including a null header map or server URL hit by the !! checks, goes to
     * callback as DrmDownloadError.
     */
    suspend fun fetchLicense(audiobookRequest: AudioRequest.Audiobook) {
        try {
            val upstreamDataSourceFactory = t_2.b_2()
                .f(getArmadilloUserAgent(this.application))
                .c(true)
                .d(audiobookRequest.widevineDrmHeaders!!)

            val build = t_2.b_2().d(mapOf("Authorization" to audiobookRequest.playlistToken)).a()
            val hlsMediaPlaylist = withContext(this.defaultDispatcher) {
                val hlsMasterPlaylist = g_2.h(build, Uri.parse(audiobookRequest.playlistUrl))
                g_2.e(build, hlsMasterPlaylist.d(0))!!
            }

            val licenseHelper = T_2.p(audiobookRequest.widevineDrmLicenseServerUrl!!, upstreamDataSourceFactory, q2.t_2.a_2())
            val drmInfo = encryptionStore.getDrmInfo(audiobookRequest.docId)
            drmInfo?.license?.let { licenseHelper.t(it) }

            val byteArray = licenseHelper.i(hlsMediaPlaylist)
            val pair = licenseHelper.j(byteArray)
            val instance = Calendar.getInstance()
            // pair.first is multiplied by 1000 to get milliseconds; a value of 86400 sets expiry
            // one day from now.
            val TIME = instance.timeInMillis + pair.first * 1000

            licenseHelper.s()
            // Anything that throws before this point leaves the previously saved entry as it was.
            this.encryptionStore.saveDrmInfo(
                audiobookRequest.docId,
                SavedWidevineDrm(
                    widevineDrmLicenseServerUrl = audiobookRequest.widevineDrmLicenseServerUrl,
                    widevineDrmHeaders = audiobookRequest.widevineDrmHeaders,
                    license = byteArray,
                    expirationTimeMs = TIME
                )
            )
        } catch (e: Exception) {
            this.callback(PlayerError.DrmDownloadError(e))
        }
    }
}

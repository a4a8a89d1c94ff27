/*
 * Downloads and restores offline DRM licenses for audiobook download sources, doing the work on
 * the IO dispatcher. Both methods return null when the source has no DRM configuration, throw
 * DrmLicenseException on a nonzero code, and otherwise return Unit. Downloading saves the license
 * bytes in CacheStore under authorId. Restoring reads them back by authorId and DRM type and
 * passes them to the downloader's release.
 */
package app.di.context

import android.content.Context
import app.playback.Audiobook
import app.prefs.di.CacheStore
import com.google.android.exoplayer2.util.Log
import com.google.android.exoplayer2.util.Util
import errors.DrmLicenseException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.extensions.parseUri

class OfflineDrmManager(
    private val context: Context,
    private val secureStorage: CacheStore,
    private val dashDrmLicenseDownloader: DashDrmLicenseDownloader
) {
    companion object {}

    suspend fun downloadOfflineLicense(authorId: String, licenseInfo: Audiobook.DownloadSource): Unit? =
        withContext(Dispatchers.IO) {
            val drmInfo = licenseInfo.drmConfig ?: return@withContext null

            // Only an inferred content type of 0 continues. Any other type throws, with that type
            // as the exception's code.
            val contentType = Util.inferContentType(licenseInfo.url.parseUri(), null)
            val isServerProvisioningNeeded = contentType != 0

            if (isServerProvisioningNeeded) {
                throw DrmLicenseException(contentType)
            }

            val mediaUrl = licenseInfo.url
            val format = licenseInfo.headers
            val licenseBytes = dashDrmLicenseDownloader.downloadLicense(
                mediaUrl,
                format,
                drmInfo
            )
            // Saved under authorId, which restoreOfflineLicense later uses together with the DRM
            // type to find the license.
            secureStorage.register(context, authorId, licenseBytes)
            Log.i("OfflineDrmManager", "DRM license ready for offline usage")
            Unit
        }

    suspend fun restoreOfflineLicense(authorId: String, licenseInfo: Audiobook.DownloadSource): Unit? =
        withContext(Dispatchers.IO) {
            val drmInfo = licenseInfo.drmConfig ?: return@withContext null

            // A missing stored license also gives null instead of an error.
            val encryptedLicense = secureStorage.fetch(
                context,
                authorId, 
                drmInfo.type
            ) ?: return@withContext null

            // Runs after fetch and before the status check, so it happens even when the status
            // then throws.
            secureStorage.store(
                context, 
                authorId, 
                drmInfo.type
            )

            val status = encryptedLicense.status
            // A nonzero status throws with that status; only 0 reaches release.
            val isKeyProvisioned = status != 0

            if (isKeyProvisioned) {
                throw DrmLicenseException(status)
            }

            dashDrmLicenseDownloader.release(encryptedLicense)
            Unit
        }
}

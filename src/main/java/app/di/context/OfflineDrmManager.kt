package app.di.context

import F7.Q_2
import F7.s_2
import android.content.Context
import app.playback.Audiobook
import app.prefs.di.CacheStore
import errors.DrmLicenseException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.parseUri

class OfflineDrmManager(
    private val context: Context,
    private val secureStorage: CacheStore,
    private val dashDrmLicenseDownloader: DashDrmLicenseDownloader
) {
    companion object {}

    suspend fun downloadOfflineLicense(authorId: String, licenseInfo: Audiobook.DownloadSource): Unit? =
        withContext(Dispatchers.IO) {
            // Sources without DRM info return null instead of Unit.
            val drmInfo = licenseInfo.drmInfo ?: return@withContext null

            val contentType = Q_2.m0(parseUri(licenseInfo.url), null)
            val isServerProvisioningNeeded = contentType != 0

            // Any value other than 0 throws before the download or any storage write.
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
            // The license is stored only after downloadLicense returns, so a failed download
            // stores nothing.
            secureStorage.register(context, authorId, licenseBytes)
            s_2.f("OfflineDrmManager", "DRM license ready for offline usage")
            Unit
        }

    suspend fun restoreOfflineLicense(authorId: String, licenseInfo: Audiobook.DownloadSource): Unit? =
        withContext(Dispatchers.IO) {
            val drmInfo = licenseInfo.drmInfo ?: return@withContext null

            val encryptedLicense = secureStorage.fetch(
                context,
                authorId, 
                drmInfo.keyId
            ) ?: return@withContext null

            // This runs before the status check, so it happens even when an exception follows.
            secureStorage.store(
                context, 
                authorId, 
                drmInfo.keyId
            )

            val status = encryptedLicense.status
            val isKeyProvisioned = status != 0

            // The license is released only when the status is 0.
            if (isKeyProvisioned) {
                throw DrmLicenseException(status)
            }

            dashDrmLicenseDownloader.release(encryptedLicense)
            Unit
        }
}

package com.pspdfkit.internal.utilities

import android.content.Context
import android.content.pm.PackageManager
import com.pspdfkit.utils.PackageManagerExtensions
import com.pspdfkit.utils.PdfLog

internal class MetaDataReader {

    /**
     * Set to null if it wasn't initialized, true or false otherwise.
     */
    private var legacySigningEnabled: Boolean? = null

    private var youtubeApiKey: String? = null

    private val legacySigningKey = "pspdfkit_force_use_legacy_signing_feature"

    private val youtubeApiKeyName = "youtube_api_key"

    fun isLegacySigningEnabled(): Boolean {
        if (legacySigningEnabled == null) {
            PdfLog.w(TAG, "Signature feature availability has not been initialized correctly.")
            return false
        }
        return legacySigningEnabled!!
    }

    fun readLegacySigningFlag(context: Context) {
        // Do not reset the feature value during PSPDFKit life.
        if (legacySigningEnabled == null) {
            legacySigningEnabled = false
            try {
                PackageManagerExtensions.getMetaData(context.packageManager, context.packageName)?.let { bundle ->
                    legacySigningEnabled = bundle.getBoolean(legacySigningKey)
                }
            } catch (e: PackageManager.NameNotFoundException) {
                // Do nothing. `legacySigningEnabled` will stay false as the default value.
            }
        }
    }

    fun getYouTubeApiKey(context: Context): String? {
        if (youtubeApiKey == null) {
            try {
                val packageManager = context.packageManager
                val bundle = PackageManagerExtensions
                    .getMetaData(packageManager, context.packageName)
                if (bundle != null) {
                    youtubeApiKey = bundle.getString(youtubeApiKeyName)
                }
            } catch (e: PackageManager.NameNotFoundException) {
                // The YouTube API key will stay null as the default value.
                PdfLog.e(TAG, "YouTube API key not found in AndroidManifest.")
            }
        }
        return youtubeApiKey
    }

    companion object {
        private const val TAG = "PSPDF.MetaData"
    }
}

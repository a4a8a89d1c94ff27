/*
 * Serializable record linking a docId to its playback URL, token, optional license data and expiry
 * seconds.
 */
package com.solvirel.dataia.room.model

import kotlinx.serialization.Serializable

@Serializable
data class DbOfflineQuaneBex(
    val docId: Int,
    val playbackUrl: String,
    val token: String,
    val licenseServerUrl: String?,
    val merchantMetadata: String?,
    val headerTokenExpireTimeSec: Long
)

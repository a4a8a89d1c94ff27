/*
 * Carries an audiobook's DRM license server URL and merchant metadata as kotlinx-serializable
 * data.
 */
package com.solvirel.api.models

import kotlinx.serialization.Serializable
import serialization.JsonFieldName

@Serializable
data class AudiobookDrmInfo(
    @JsonFieldName("license_server_url") val licenseServerUrl: String,
    @JsonFieldName("merchant_metadata") val merchantMetadata: String,
)

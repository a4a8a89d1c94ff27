/*
 * Maps a JSON object holding an audio URL, a token, an expiry in seconds, optional DRM details and
 * a preview-truncation flag.
 */
package com.solvirel.api.models

import com.google.gson.annotations.SerializedName
import db.BaseDocumentModel
import kotlinx.serialization.Serializable

@Serializable
data class AudiobookTokenResult(
    @SerializedName("audio_url") val audioUrl: String,
    @SerializedName("token") val token: String,
    @SerializedName("expires") val expiresSeconds: Long,
    @SerializedName("drm") val drmInfo: AudiobookDrmInfo?,
    @SerializedName("is_preview_truncated") val isPreviewTruncated: Boolean,
) : BaseDocumentModel()

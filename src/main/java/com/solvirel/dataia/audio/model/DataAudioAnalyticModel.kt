/*
 * Playback snapshot for analytics, filled by toDataAnalyticsModel from an AudioPlaybackState plus
 * a download flag.
 */
package com.solvirel.dataia.audio.model

data class DataAudioAnalyticModel(
    val docId: Int,
    val audioSessionUuid: String,
    val currentPositionMs: Long,
    val playlistUrl: String,
    val isDownloaded: Boolean,
    val playbackSpeed: Float,
    val isDrmProtected: Boolean
)

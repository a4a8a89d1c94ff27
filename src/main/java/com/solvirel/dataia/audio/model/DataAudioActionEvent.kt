/*
 * Records one action, its start and target global positions, and a nullable playback snapshot.
 */
package com.solvirel.dataia.audio.model

data class DataAudioActionEvent(
    val action: DataAudioAction,
    val initialGlobalPos: Long,
    val targetGlobalPos: Long,
    val playbackState: DataAudioAnalyticModel?
)

/*
 * Reading progress in API form plus a flag for remote syncing, built by toModel.
 */
package com.solvirel.dataia.audio.model

import com.solvirel.api.models.ReadingProgress

data class DataAudioProgressSyncModel(
    val progress: ReadingProgress,
    val shouldSyncRemotely: Boolean
)

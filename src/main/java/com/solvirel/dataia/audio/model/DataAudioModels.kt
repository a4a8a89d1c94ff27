/*
 * Converts app-layer audio types into this package's data models. The action-event mapper builds
 * on the other two: it maps the action enum and, when a playback state exists, builds the
 * analytics snapshot.
 */
package com.solvirel.dataia.audio.model

import app.mapping.ReadingPositionMapper
import app.model.AudioActionEventEntity
import app.model.AudioPlaybackState
import app.model.ListeningProgressSyncInfo
import app.model.PlayerAction

fun AudioPlaybackState.toDataAnalyticsModel(isDocDownloaded: Boolean) : DataAudioAnalyticModel {
   // currentPositionMs is the progress offset widened to Long, and the download flag comes from
   // the caller rather than from the state.
   return DataAudioAnalyticModel(
        docId = docId,
        audioSessionUuid = audioSession.uuid,
        currentPositionMs = lastReadingProgress.progressOffset.toLong(),
        playlistUrl = audioSession.playlistUrl,
        isDownloaded = isDocDownloaded,
        playbackSpeed = playbackSpeedMultiplier,
        isDrmProtected = audioSession.hasWidevineDrm
    )
}

fun PlayerAction.toDataModel(): DataAudioAction {
    // The when has no else branch, so adding a PlayerAction constant stops compilation until it
    // gets a branch here.
    return when(this) {
        PlayerAction.PLAY -> DataAudioAction.PLAY
        PlayerAction.PAUSE -> DataAudioAction.PAUSE
        PlayerAction.PREV_CHAPTER -> DataAudioAction.PREV_CHAPTER
        PlayerAction.NEXT_CHAPTER -> DataAudioAction.NEXT_CHAPTER
        PlayerAction.FAST_FORWARD -> DataAudioAction.FAST_FORWARD
        PlayerAction.REWIND -> DataAudioAction.REWIND
        PlayerAction.SEEK -> DataAudioAction.SEEK
        PlayerAction.GO_TO_CHAPTER  -> DataAudioAction.GO_TO_CHAPTER
        PlayerAction.SET_PLAYBACK_SPEED -> DataAudioAction.SET_PLAYBACK_SPEED
    }
}

fun ListeningProgressSyncInfo.toModel() : DataAudioProgressSyncModel{
    // The second argument is positional and fills shouldSyncRemotely.
    return DataAudioProgressSyncModel(
        progress = ReadingPositionMapper.toReadingProgressApi(progress),
        shouldSyncRemotely
    )
}

fun AudioActionEventEntity.toDataModel(
    isDocDownloaded: Boolean
) : DataAudioActionEvent {
    // A null playbackState stays null, and isDocDownloaded then goes unused.
    return DataAudioActionEvent(
        action = action.toDataModel(),
        initialGlobalPos = initialGlobalPos,
        targetGlobalPos = targetGlobalPos,
        playbackState = playbackState?.toDataAnalyticsModel(isDocDownloaded)
    )
}

package app.audio3

import app.model.AudioActionEventEntity
import app.model.AudioPlaybackState
import app.model.AudioSession
import app.model.AudioSessionAction
import app.model.AudioSourceType
import app.model.AudioStreamEntity
import app.model.BrowseItem
import app.model.Chapter
import app.model.ContentType
import app.model.DownloadState
import app.model.DownloadState2
import app.model.NetworkConnectionType
import app.model.PlaybackEvent
import app.model.PlaybackStatus
import app.model.PlayerAction
import app.model.PlayerError
import app.model.SystemPermissions
import app.model.TrackedReadingProgress
import app.viewer.events.MediaBrowse

/**
 * offsetType is always MILLISECOND, so progressOffset must already be in milliseconds.
 * toTimeValueModel drops offsetType again on the way back.
 */
internal fun ReadingProgress.toTimeValue(): TrackedReadingProgress {
  return TrackedReadingProgress(
    documentId = this.documentId,
    isProgressFromCurrentDevice = this.isProgressFromCurrentDevice,
    lastUsedDeviceName = this.lastUsedDeviceName,
    progressTimestampMillis = this.progressTimestampMillis,
    progressOffset = this.progressOffset,
    offsetType = TrackedReadingProgress.OffsetType.MILLISECOND,
    progressPercentage = this.progressPercentage,
  )
}

/**
 * Only podcast episodes and audiobooks can be played. Any other document type throws while the
 * request is built, before the chapters or the document model are mapped.
 */
internal fun AudioSession.toPlayableDocument(): AudioPlayable {
  return AudioPlayable(
    documentId = this.docId,
    title = this.title,
    subtitle = this.subtitle,
    coverImageUri = this.notificationArtUri,
    audioRequest = when (this.documentType) {
      // Session expiry values are in seconds and the player wants milliseconds, so 90 s becomes
      // 90_000 ms.
      ContentType.PODCAST_EPISODE ->
        AudioRequest.Podcast(
          documentId = this.docId,
          playlistUrl = this.playlistUrl,
          playlistExpirationTimeMs = this.offlineDrmExpireTimeSeconds * 1000,
        )

      // A missing playlistExpireDateSeconds becomes 0 rather than null. A session expiring at 120
      // s gets 120_000 ms.
      ContentType.AUDIOBOOK ->
        AudioRequest.Audiobook(
          documentId = this.docId,
          playlistUrl = this.playlistUrl,
          offlineDrmPlaylistExpiryTimeMs = this.offlineDrmExpireTimeSeconds * 1000,
          playlistToken = this.playlistToken,
          playlistExpireTimeMs = this.playlistExpireDateSeconds?.times(1000L) ?: 0,
          drmLicenseServerUrl = this.widevineDrmLicenseServerUrl,
          drmLicenseRequestHeader = this.widevineDrmHeaders,
        )

      else -> throw Exception("Unsupported document type: ${this.documentType}")
    },
    streamableChapters = this.chapters.toTrackList(),
    offsetToStartPlaybackAtMillis = this.offsetToStartPlaybackAtMillis,
    playbackSpeedMultiplier = this.playbackSpeedMultiplier,
    previousDocId = this.prevDocumentId,
    nextDocId = this.nextDocumentId,
    fileSizeBytes = this.fileSizeBytes,
    documentModel = this.toDocumentModel(),
  )
}

/**
 * Only Chapter.AudioChapter entries survive, so a list without any yields an empty track list.
 * trackNumber repeats chapterNumber, every orderIndex is 0, and a null title becomes an empty
 * string.
 */
internal fun List<Chapter>.toTrackList(): List<AudioChapter> {
  return filterIsInstance<Chapter.AudioChapter>()
    .map { chapter ->
      AudioChapter(
        chapterNumber = chapter.chapterNumber,
        title = chapter.title ?: "",
        orderIndex = 0,
        partNumber = chapter.partNumber,
        trackNumber = chapter.chapterNumber,
        chapterStartTimeMs = chapter.startTimeMs,
        chapterEndTimeMs = chapter.endTimeMs,
        chapterDurationMs = chapter.durationMs,
      )
    }
}

internal fun ContentType.toAudioPlayerType(): AudioPlayerContentType {
  return when (this) {
    ContentType.AUDIOBOOK -> AudioPlayerContentType.AUDIOBOOK
    ContentType.PODCAST_EPISODE -> AudioPlayerContentType.PODCAST_EPISODE
    else -> throw Exception("Unsupported documentType for audio player: ${this}")
  }
}

/**
 * HaltAudioSession and CancelDownload are singletons. Only StopAudioAtPreview carries data: the
 * preview position in milliseconds.
 */
internal fun AudioSessionAction.toPlaybackSource(): PlaybackSourceAction {
  return when (this) {
    AudioSessionAction.HaltAudioSession -> PlaybackSourceAction.HaltAudioSessionAction
    is AudioSessionAction.StopAudioAtPreview -> PlaybackSourceAction.StopAudioAtPreviewAction(
      previewPosMs = this.previewPosMs
    )

    AudioSessionAction.CancelDownload -> PlaybackSourceAction.CancelDownloadAction
  }
}

internal fun AudioSourceType.toPlayerSourceType(): PlayerContentSourceType {
  return when (this) {
    AudioSourceType.SOLVIREL_EVERAND -> PlayerContentSourceType.SOLVIREL_EVERAND
    AudioSourceType.PODCAST -> PlayerContentSourceType.PODCAST
  }
}

/**
 * A failure keeps only its message and a success maps every browse item, so an empty tree stays
 * empty.
 */
internal fun MediaBrowse.BrowseResult.toSourceSelection(

): AndroidAutoSourceSelection {
  return when (this) {
    is MediaBrowse.BrowseResult.BrowseSuccess -> AndroidAutoSourceSelection.Success(
      tree = this.tree.map { it.toTrackSelection() },
    )

    is MediaBrowse.BrowseResult.BrowseFailure -> AndroidAutoSourceSelection.Failure(
      message = this.message,
    )
  }
}

/**
 * Directories unwrap mediaId through .value, while playables pass mediaId through unchanged.
 */
internal fun BrowseItem.toTrackSelection(): MediaBrowserTree {
  return when (this) {
    is BrowseItem.Directory ->
      MediaBrowserTree.Directory(
        mediaId = this.mediaId.value,
        timeStamp = this.title,
      )

    is BrowseItem.Playable ->
      MediaBrowserTree.Playable(
        mediaId = this.mediaId,
        screenTitleText = this.title,
        imageUrl = this.imageUrl,
        categoryText = this.subtitle,
        descriptionText = this.description,
      )
  }
}

// region Document Mapper
internal fun AudioSession.toDocumentModel(): PlayerAudioSession {
  return PlayerAudioSession(
    docId = this.docId,
    title = this.title,
    subtitle = this.subtitle,
    notificationArtUri = this.notificationArtUri,
    documentType = this.documentType.toAudioPlayerType(),
    audioStream = this.audioStreamEntity?.toLinkModel(),
    isAbridged = this.isAbridged,
    chapters = this.chapters.toTrackList(),
    playlistUrl = this.playlistUrl,
    playlistToken = this.playlistToken,
    playlistExpireDateSeconds = this.playlistExpireDateSeconds,
    offlineDrmExpireTimeSeconds = this.offlineDrmExpireTimeSeconds,
    hasWidevineDrm = this.hasWidevineDrm,
    widevineDrmLicenseServerUrl = this.widevineDrmLicenseServerUrl,
    widevineDrmHeaders = this.widevineDrmHeaders,

    systemPermissions = this.systemPermissions.toPreferencesModel(),
    audioContentSource = this.audioContentSource.toPlayerSourceType(),
    activePreviewThreshold = this.activePreviewThreshold,
    prevDocumentId = this.prevDocumentId,
    nextDocumentId = this.nextDocumentId,
    lastKnownProgress = this.lastKnownProgress?.toTimeValueModel(),
    offsetToStartPlaybackAtMillis = this.offsetToStartPlaybackAtMillis,
    shouldPlayWhenInitialized = this.shouldPlayWhenInitialized,
    progressToRestore = this.progressToRestore?.toTimeValueModel(),
    uuid = this.uuid,
    fileSizeBytes = this.fileSizeBytes,
    playbackSpeedMultiplier = this.playbackSpeedMultiplier,
  )
}

/**
 * This is public, unlike the other mappers in this file. toLinkInfo is its reverse, field for
 * field.
 */
fun AudioStreamEntity.toLinkModel(): AudioStream {
  return AudioStream(
    documentId = this.documentId,
    runtimeMs = this.runtimeMillis,
    uri = this.url,
  )
}

internal fun SystemPermissions.toPreferencesModel(): PlayerSystemPermissions {
  return PlayerSystemPermissions(
    notificationsGranted = this.areNotificationsGranted,
    bluetoothGranted = this.isBluetoothGranted,
    wazeGranted = this.wazeGranted,
    batterySaverOn = this.batterySaverOn,
    batteryRestrictionOn = this.batteryRestrictionOn,
  )
}

/**
 * offsetType is not carried over, so a round trip through toTimeValue always comes back as
 * MILLISECOND.
 */
internal fun TrackedReadingProgress.toTimeValueModel(): ReadingProgress {
  return ReadingProgress(
    documentId = this.documentId,
    isProgressFromCurrentDevice = this.isProgressFromCurrentDevice,
    lastUsedDeviceName = this.lastUsedDeviceName,
    progressTimestampMillis = this.progressTimestampMillis,
    progressOffset = this.progressOffset,
    progressPercentage = this.progressPercentage,
  )
}
// endregion Document Mapper

// region Control Command Mapper
internal fun PlaybackCommand.toControlCommand(): PlayerAction {
  // This when has no else branch, so adding a PlaybackCommand without adding it here stops the
  // build. The same holds for the other enum mappers in this file.
  return when (this) {
    PlaybackCommand.PLAY -> PlayerAction.PLAY
    PlaybackCommand.PAUSE -> PlayerAction.PAUSE

    PlaybackCommand.PREV_CHAPTER -> PlayerAction.PREV_CHAPTER
    PlaybackCommand.NEXT_CHAPTER -> PlayerAction.NEXT_CHAPTER
    PlaybackCommand.FAST_FORWARD -> PlayerAction.FAST_FORWARD
    PlaybackCommand.REWIND -> PlayerAction.REWIND
    PlaybackCommand.SEEK -> PlayerAction.SEEK
    PlaybackCommand.GO_TO_CHAPTER -> PlayerAction.GO_TO_CHAPTER
    PlaybackCommand.SET_PLAYBACK_SPEED -> PlayerAction.SET_PLAYBACK_SPEED
  }
}

internal fun AudioActionEvent.toPlaybackCommand(): AudioActionEventEntity {
  return AudioActionEventEntity(
    action = this.action.toControlCommand(),
    initialGlobalPos = this.initialGlobalPos,
    targetGlobalPos = this.targetGlobalPos,
    playbackState = this.playbackState?.toPlayableState(),
  )
}
// endregion Control Command Mapper

// region Player Status Mapper
internal fun PlaybackState.Loading.toPlayerStatusAction(): PlaybackEvent.TimedEvent {
  // Every loading kind keeps its load time and maps its connection type through toConnectionType.
  return when (this) {
    is PlaybackState.Loading.Play -> PlaybackEvent.TimedEvent.PlayEvent(
      loadTime = this.loadTime,
      dataMethod = this.audioConnectionType.toConnectionType(),
    )

    is PlaybackState.Loading.Download -> PlaybackEvent.TimedEvent.DownloadEvent(
      loadTime = this.loadTime,
      dataMethod = this.audioConnectionType.toConnectionType(),
    )

    is PlaybackState.Loading.Seek -> PlaybackEvent.TimedEvent.SeekEvent(
      loadTime = this.loadTime,
      dataMethod = this.audioConnectionType.toConnectionType(),
    )
  }
}

/**
 * Loading states become timed events, errors keep only their mapped type, and EndReached is a
 * singleton.
 */
internal fun PlaybackState.toPlayerStatus(): PlaybackEvent {
  return when (this) {
    is PlaybackState.Loading -> this.toPlayerStatusAction()
    is PlaybackState.Error -> PlaybackEvent.ErrorEvent(
      errorType = this.errorType.toPlaybackEvent(),
    )

    PlaybackState.EndReached -> PlaybackEvent.EndReachedEvent
  }
}

/**
 * NO_CONNECTION and NONE are separate values and stay separate here.
 */
internal fun NetworkState.toConnectionType(): NetworkConnectionType {
  return when (this) {
    NetworkState.NO_CONNECTION -> NetworkConnectionType.NO_CONNECTION
    NetworkState.STREAMING_INTERNET_PROVIDER -> NetworkConnectionType.STREAMING_INTERNET_PROVIDER
    NetworkState.STREAMING_TELECOM_CELLULAR -> NetworkConnectionType.STREAMING_TELECOM_CELLULAR
    NetworkState.DOWNLOADED -> NetworkConnectionType.DOWNLOADED
    NetworkState.NONE -> NetworkConnectionType.NONE
  }
}
// endregion Player Status Mapper

// region Player State Mapper
internal fun app.audio3.PlayerState.toPlayerState(): PlaybackStatus {
  return when (this) {
    app.audio3.PlayerState.INITIALIZING -> PlaybackStatus.INITIALIZING
    app.audio3.PlayerState.PLAYING -> PlaybackStatus.PLAYING
    app.audio3.PlayerState.PAUSED -> PlaybackStatus.PAUSED
    app.audio3.PlayerState.SEEKING -> PlaybackStatus.SEEKING
    app.audio3.PlayerState.STOPPED -> PlaybackStatus.STOPPED
    app.audio3.PlayerState.ENDED -> PlaybackStatus.ENDED
  }
}

/**
 * Errors map one to one and keep their cause. HttpError also carries the response code, URL,
 * headers and extra data.
 */
internal fun app.audio3.PlayerError.toPlaybackEvent(): PlayerError {
  return when (this) {
    is app.audio3.PlayerError.MediaSessionError -> PlayerError.MediaSessionError(
      cause = this.cause,
    )

    is app.audio3.PlayerError.ExoPlayerIOError -> PlayerError.ExoPlayerIOError(
      cause = this.cause,
    )

    is app.audio3.PlayerError.PlaybackStartError -> PlayerError.PlaybackStartError(
      cause = this.cause,
    )

    is app.audio3.PlayerError.UnknownPlaybackError -> PlayerError.UnknownPlaybackError(
      cause = this.cause,
    )

    is app.audio3.PlayerError.HttpError -> PlayerError.HttpError(
      cause = this.cause,
      responseCode = this.responseCode,
      url = this.url,
      extraData = this.extraData,
      headers = this.headers,
    )

    is app.audio3.PlayerError.NoInternet -> PlayerError.NoInternet(
      cause = this.cause,
    )

    is app.audio3.PlayerError.ParsingError -> PlayerError.ParsingError(
      cause = this.cause,
    )

    is app.audio3.PlayerError.GetDownloadsFailed -> PlayerError.GetDownloadsFailed(
      cause = this.cause,
    )

    is app.audio3.PlayerError.DownloadFailedToStart -> PlayerError.DownloadFailedToStart(
      cause = this.cause,
    )

    is app.audio3.PlayerError.UnknownDownloadError -> PlayerError.UnknownDownloadError(
      cause = this.cause,
    )

    is app.audio3.PlayerError.DownloadFailed -> PlayerError.DownloadFailed(
      cause = this.cause,
    )

    is app.audio3.PlayerError.RendererConfigurationError -> PlayerError.RendererConfigurationError(
      cause = this.cause,
    )

    is app.audio3.PlayerError.RendererInitializationError -> PlayerError.RendererInitializationError(
      cause = this.cause,
    )

    is app.audio3.PlayerError.RendererWriteError -> PlayerError.RendererWriteError(
      cause = this.cause,
    )

    is app.audio3.PlayerError.UnknownRendererError -> PlayerError.UnknownRendererError(
      cause = this.cause,
    )

    is app.audio3.PlayerError.DrmPlaybackError -> PlayerError.DrmPlaybackError(
      cause = this.cause,
    )

    is app.audio3.PlayerError.DrmDownloadError -> PlayerError.DrmDownloadError(
      cause = this.cause,
    )
  }
}

internal fun PlayerContentSourceType.toSourceType(): AudioSourceType {
  return when (this) {
    PlayerContentSourceType.SOLVIREL_EVERAND -> AudioSourceType.SOLVIREL_EVERAND
    PlayerContentSourceType.PODCAST -> AudioSourceType.PODCAST
  }
}

/**
 * The chapter is tagged with this state's docId. A null controlsState or downloadState maps to
 * null, while lastReadingProgress and audioSession are required.
 */
internal fun app.audio3.AudioPlaybackState.toPlayableState(): AudioPlaybackState {
  return AudioPlaybackState(
    documentId = this.docId,
    runtimeMillis = this.runtimeMillis,
    streamUri = this.url,
    simpleChapter = this.chapter?.toChapter(this.docId),
    playerState = this.controlsState?.toPlayerState(),
    hostSource = this.hostSource.toSourceType(),
    dataMethod = this.dataMethod.toConnectionType(),
    dronsensingFileFormatMimeType = this.audioStreamingFileFormat,
    contentType = this.documentType.toDocumentType(),
    currentSkipDistanceMs = this.skipDistanceMillis,
    playbackSpeedMultiplier = this.playbackSpeedMultiplier,
    currentSleepTimerDurationMs = this.sleepCountdownRemainingMillis,
    lastReadingProgress = this.lastReadingProgress.toTimeValue(),
    lastDocumentState = this.audioSession.toDocumentModelFromPlayable(),
    downloadProgress = this.downloadState?.toDownloadProgress(),
  )
}

/**
 * docId is read once so that every mapped chapter carries the session's id. Null audioStream,
 * lastKnownProgress and progressToRestore stay null.
 */
internal fun PlayerAudioSession.toDocumentModelFromPlayable(): AudioSession {
  val docId = this.docId
  return AudioSession(
    docId = docId,
    title = this.title,
    subtitle = this.subtitle,
    notificationArtUri = this.notificationArtUri,
    documentType = this.documentType.toDocumentType(),
    audioStreamEntity = this.audioStream?.toLinkInfo(),
    isAbridged = this.isAbridged,
    chapters = this.chapters.map { chap -> chap.toChapter(docId = docId) },
    playlistUrl = this.playlistUrl,
    playlistToken = this.playlistToken,
    playlistExpireDateSeconds = this.playlistExpireDateSeconds,
    offlineDrmExpireTimeSeconds = this.offlineDrmExpireTimeSeconds,
    hasWidevineDrm = this.hasWidevineDrm,
    widevineDrmLicenseServerUrl = this.widevineDrmLicenseServerUrl,
    widevineDrmHeaders = this.widevineDrmHeaders,
    systemPermissions = this.systemPermissions.toPreferences(),
    audioContentSource = this.audioContentSource.toSourceType(),
    activePreviewThreshold = this.activePreviewThreshold,
    prevDocumentId = this.prevDocumentId,
    nextDocumentId = this.nextDocumentId,
    lastKnownProgress = this.lastKnownProgress?.toTimeValue(),
    offsetToStartPlaybackAtMillis = this.offsetToStartPlaybackAtMillis,
    shouldPlayWhenInitialized = this.shouldPlayWhenInitialized,
    progressToRestore = this.progressToRestore?.toTimeValue(),
    uuid = this.uuid,
    fileSizeBytes = this.fileSizeBytes,
    playbackSpeedMultiplier = this.playbackSpeedMultiplier,
  )
}

internal fun AudioStream.toLinkInfo(): AudioStreamEntity {
  return AudioStreamEntity(
    documentId = this.documentId,
    runtimeMillis = this.runtimeMs,
    url = this.uri,
  )
}

/**
 * This is not the inverse of toTrackList. isPreviewable is always true, the title comes back as ""
 * where it was null, the duration is not passed, and documentId comes from the caller rather than
 * the chapter.
 */
internal fun AudioChapter.toChapter(docId: Int): Chapter.AudioChapter {
  return Chapter.AudioChapter(
    documentId = docId,
    chapterNumber = this.chapterNumber,
    title = this.title,
    isPreviewable = true,
    partNumber = this.partNumber,
    startTimeMs = this.chapterStartTimeMs,
    endTimeMs = this.chapterEndTimeMs,
    id = this.id.toString(),
  )
}

internal fun AudioPlayerContentType.toDocumentType(): ContentType {
  return when (this) {
    AudioPlayerContentType.PODCAST_EPISODE -> ContentType.PODCAST_EPISODE
    AudioPlayerContentType.AUDIOBOOK -> ContentType.AUDIOBOOK
  }
}

internal fun DownloadStatus.toDownloadStatus(): DownloadState {
  return when (this) {
    DownloadStatus.NONE -> DownloadState.NONE
    DownloadStatus.QUEUED -> DownloadState.QUEUED
    DownloadStatus.IN_PROGRESS -> DownloadState.IN_PROGRESS
    DownloadStatus.COMPLETED -> DownloadState.COMPLETED
  }
}

/**
 * The permanent download stage and the temporary cache stage are mapped on their own, each with
 * its own percentage.
 */
internal fun AudioDownloadState.toDownloadProgress(): DownloadState2 {
  return DownloadState2(
    docId = this.docId,
    permanentDownloadStage = this.permanentDownloadStage.toDownloadStatus(),
    temporaryCacheStage = this.temporaryCacheStage.toDownloadStatus(),
    downloadProgressPercent = this.downloadProgressPercent,
    cacheProgressPercent = this.cacheProgressPercent,
  )
}

internal fun PlayerSystemPermissions.toPreferences(): SystemPermissions {
  return SystemPermissions(
    areNotificationsGranted = this.notificationsGranted,
    isBluetoothGranted = this.bluetoothGranted,
    wazeGranted = this.wazeGranted,
    batterySaverOn = this.batterySaverOn,
    batteryRestrictionOn = this.batteryRestrictionOn,
  )
}

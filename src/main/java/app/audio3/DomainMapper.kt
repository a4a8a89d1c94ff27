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
import audio.BrowseResult
import app.audio3.AudioSession as PlayerAudioSession
import app.audio3.ContentType as AudioPlayerContentType
import app.audio3.ContentSource as PlayerContentSourceType
import app.audio3.SystemPermissions as PlayerSystemPermissions

/**
 * Every progress coming back from the player is tagged with millisecond offsets here, while
 * toTimeValueModel passes no offset type on the way out, so the tag is always restored as
 * MILLISECOND after a round trip.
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

internal fun AudioSession.toPlayableDocument(): AudioPlayable {
  return AudioPlayable(
    docId = this.docId,
    title = this.title,
    subtitle = this.subtitle,
    coverUrl = this.notificationArtUri,
    request = when (this.documentType) {
      // Podcast requests carry only the playlist URL and offline expiry; the token, header expiry
      // and Widevine fields are set for audiobooks only.
      ContentType.PODCAST_EPISODE ->
        AudioRequest.Podcast(
          docId = this.docId,
          playlistUrl = this.playlistUrl,
          offlinePlaybackExpireTimeMs = this.offlineDrmExpireTimeSeconds * 1000,
        )

      // The header token expiry multiplies the nullable playlist expiry by a Long, e.g. 7200
      // seconds becomes 7,200,000 ms, and a null expiry falls back to 0.
      ContentType.AUDIOBOOK ->
        AudioRequest.Audiobook(
          docId = this.docId,
          playlistUrl = this.playlistUrl,
          offlinePlaybackExpireTimeMs = this.offlineDrmExpireTimeSeconds * 1000,
          solvirelPlaylistToken = this.playlistToken,
          headerTokenExpireTimeMs = this.playlistExpireDateSeconds?.times(1000L) ?: 0,
          widevineDrmLicenseServerUrl = this.widevineDrmLicenseServerUrl,
          widevineDrmHeaders = this.widevineDrmHeaders,
        )

      else -> throw Exception("Unsupported document type: ${this.documentType}")
    },
    chapters = this.chapters.toTrackList(),
    startPosition = this.offsetToStartPlaybackAtMillis,
    playbackSpeed = this.playbackSpeedMultiplier,
    previousDocId = this.prevDocumentId,
    nextDocId = this.nextDocumentId,
    fileSizeBytes = this.fileSizeBytes,
    session = this.toDocumentModel(),
  )
}

/**
 * Keeps only Chapter.AudioChapter entries and drops other chapter kinds, so a list of three
 * chapters with one non-audio entry yields two tracks. The chapter number doubles as the track id,
 * and a missing title becomes an empty string.
 */
internal fun List<Chapter>.toTrackList(): List<AudioChapter> {
  return filterIsInstance<Chapter.AudioChapter>()
    .map { chapter ->
      AudioChapter(
        id = chapter.chapterNumber,
        title = chapter.title ?: "",
        audiobookId = chapter.docId,
        partNumber = chapter.partNumber,
        chapterNumber = chapter.chapterNumber,
        startTimeMs = chapter.startTimeMs,
        endTimeMs = chapter.endTimeMs,
        runtimeMs = chapter.durationMs,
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
 * Translates session-level actions one to one; only the preview stop carries data, its
 * previewPosMs position.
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

/**
 * No else branch: the when is exhaustive, so a new AudioSourceType constant stops compilation here
 * until it is mapped. toSourceType is the reverse mapping and must list the same constants.
 */
internal fun AudioSourceType.toPlayerSourceType(): PlayerContentSourceType {
  return when (this) {
    AudioSourceType.SOLVIREL_EVERAND -> PlayerContentSourceType.SOLVIREL_EVERAND
    AudioSourceType.PODCAST -> PlayerContentSourceType.PODCAST
  }
}

/**
 * A success maps every tree item through toTrackSelection in order; a failure passes its message
 * on unchanged.
 */
internal fun MediaBrowse.BrowseResult.toSourceSelection(

): BrowseResult {
  return when (this) {
    is MediaBrowse.BrowseResult.BrowseSuccess -> BrowseResult.Success(
      items = this.tree.map { it.toTrackSelection() },
    )

    is MediaBrowse.BrowseResult.BrowseFailure -> BrowseResult.Error(
      message = this.message,
    )
  }
}

/**
 * Directory ids are unwrapped through mediaId.value, whereas playable ids are passed through
 * without unwrapping.
 */
internal fun BrowseItem.toTrackSelection(): MediaBrowserTree {
  return when (this) {
    is BrowseItem.Directory ->
      MediaBrowserTree.Directory(
        mediaId = this.mediaId.value,
        title = this.title,
      )

    is BrowseItem.Playable ->
      MediaBrowserTree.Playable(
        mediaId = this.mediaId,
        title = this.title,
        imageUrl = this.imageUrl,
        subtitle = this.subtitle,
        description = this.description,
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
    audioStreamEntity = this.audioStreamEntity?.toLinkModel(),
    isAbridged = this.isAbridged,
    chapters = this.chapters.toTrackList(),
    playlistUrl = this.playlistUrl,
    playlistToken = this.playlistToken,
    playlistExpireDateSeconds = this.playlistExpireDateSeconds,
    offlineDrmExpireTimeSeconds = this.offlineDrmExpireTimeSeconds,
    hasWithWidevineDrm = this.hasWidevineDrm,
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
    playbackSpeed = this.playbackSpeedMultiplier,
  )
}

/**
 * Public, unlike the other mappers here; toLinkInfo copies the same three fields back.
 */
fun AudioStreamEntity.toLinkModel(): AudioStream {
  return AudioStream(
    documentId = this.documentId,
    runtimeMillis = this.runtimeMillis,
    url = this.url,
  )
}

/**
 * Arguments are positional, so their order must match the PlayerSystemPermissions constructor
 * exactly; if two neighbouring parameters share a type, a reordered constructor would still
 * compile and silently swap values.
 */
internal fun SystemPermissions.toPreferencesModel(): PlayerSystemPermissions {
  return PlayerSystemPermissions(
    this.areNotificationsGranted,
    this.isBluetoothGranted,
    this.wazeGranted,
    this.batterySaverOn,
    this.batteryRestrictionOn,
  )
}

/**
 * offsetType is not passed on, so progress sent to the player loses it; on the way back,
 * toTimeValue sets it to MILLISECOND.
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
  // One-to-one enum translation with no else branch, so a new PlaybackCommand constant fails to
  // compile until it is mapped here.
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

/**
 * The command goes through toControlCommand, both global positions are copied as they are, and a
 * null playback state stays null instead of being mapped.
 */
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
  // Each loading variant keeps its load time and converts its audio connection type, so Play,
  // Download and Seek loads become timed events of the matching kind.
  return when (this) {
    is PlaybackState.Loading.Play -> PlaybackEvent.TimedEvent.Play(
      loadTime = this.loadTime,
      connectionType = this.audioConnectionType.toConnectionType(),
    )

    is PlaybackState.Loading.Download -> PlaybackEvent.TimedEvent.Download(
      loadTime = this.loadTime,
      connectionType = this.audioConnectionType.toConnectionType(),
    )

    is PlaybackState.Loading.Seek -> PlaybackEvent.TimedEvent.Seek(
      loadTime = this.loadTime,
      connectionType = this.audioConnectionType.toConnectionType(),
    )
  }
}

/**
 * Loading states go to toPlayerStatusAction, errors are wrapped after toPlaybackEvent maps their
 * type, and end of media becomes the single EndReached event.
 */
internal fun PlaybackState.toPlayerStatus(): PlaybackEvent {
  return when (this) {
    is PlaybackState.Loading -> this.toPlayerStatusAction()
    is PlaybackState.Error -> PlaybackEvent.Error(
      errorType = this.errorType.toPlaybackEvent(),
    )

    PlaybackState.EndReached -> PlaybackEvent.EndReached
  }
}

/**
 * Direct constant mapping; NONE and NO_CONNECTION are kept as separate values on both sides.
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
  // Mirrors each player state to the playback status of the same name; with no else branch, a new
  // state fails compilation until it is mapped.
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
 * Rebuilds each player error as the app error of the same name, carrying the throwable as cause.
 * Only HttpError keeps more: response code, URL, extra data and headers. The when has no else
 * branch, so every new player error subtype needs its own branch here before the code compiles.
 */
internal fun app.audio3.PlayerError.toPlaybackEvent(): PlayerError {
  return when (this) {
    is app.audio3.PlayerError.MediaSessionError -> PlayerError.MediaSessionError(
      cause = this.throwable,
    )

    is app.audio3.PlayerError.ExoPlayerIOError -> PlayerError.ExoPlayerIOError(
      cause = this.throwable,
    )

    is app.audio3.PlayerError.PlaybackStartError -> PlayerError.PlaybackStartError(
      cause = this.throwable,
    )

    is app.audio3.PlayerError.UnknownPlaybackError -> PlayerError.UnknownPlaybackError(
      cause = this.throwable,
    )

    is app.audio3.PlayerError.HttpError -> PlayerError.HttpError(
      cause = this.throwable,
      responseCode = this.responseCode,
      url = this.url,
      extraData = this.extraData,
      headers = this.headers,
    )

    is app.audio3.PlayerError.NoInternet -> PlayerError.NoInternet(
      cause = this.throwable,
    )

    is app.audio3.PlayerError.ParsingError -> PlayerError.ParsingError(
      cause = this.throwable,
    )

    is app.audio3.PlayerError.GetDownloadsFailed -> PlayerError.GetDownloadsFailed(
      cause = this.throwable,
    )

    is app.audio3.PlayerError.DownloadFailedToStart -> PlayerError.DownloadFailedToStart(
      cause = this.throwable,
    )

    is app.audio3.PlayerError.UnknownDownloadError -> PlayerError.UnknownDownloadError(
      cause = this.throwable,
    )

    is app.audio3.PlayerError.DownloadFailed -> PlayerError.DownloadFailed(
      cause = this.throwable,
    )

    is app.audio3.PlayerError.RendererConfigurationError -> PlayerError.RendererConfigurationError(
      cause = this.throwable,
    )

    is app.audio3.PlayerError.RendererInitializationError -> PlayerError.RendererInitializationError(
      cause = this.throwable,
    )

    is app.audio3.PlayerError.RendererWriteError -> PlayerError.RendererWriteError(
      cause = this.throwable,
    )

    is app.audio3.PlayerError.UnknownRendererError -> PlayerError.UnknownRendererError(
      cause = this.throwable,
    )

    is app.audio3.PlayerError.DrmPlaybackError -> PlayerError.DrmPlaybackError(
      cause = this.throwable,
    )

    is app.audio3.PlayerError.DrmDownloadError -> PlayerError.DrmDownloadError(
      cause = this.throwable,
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
 * Rebuilds the app's playback state from a player snapshot. The current chapter is stamped with
 * the snapshot's own docId, and the embedded session goes through the full inverse session mapper.
 * lastReadingProgress and audioSession are mapped without null checks, while chapter, controls
 * state and download state may be null and then stay null.
 */
internal fun app.audio3.AudioPlaybackState.toPlayableState(): AudioPlaybackState {
  return AudioPlaybackState(
    docId = this.docId,
    runtimeMillis = this.runtimeMillis,
    url = this.url,
    chapter = this.chapter?.toChapter(this.docId),
    controlsState = this.controlsState?.toPlayerState(),
    hostSource = this.hostSource.toSourceType(),
    dataMethod = this.dataMethod.toConnectionType(),
    audioStreamingFileFormat = this.audioStreamingFileFormat,
    documentType = this.documentType.toDocumentType(),
    skipDistanceMillis = this.skipDistanceMillis,
    playbackSpeedMultiplier = this.playbackSpeedMultiplier,
    sleepCountdownRemainingMillis = this.sleepCountdownRemainingMillis,
    lastReadingProgress = this.lastReadingProgress.toTimeValue(),
    audioSession = this.audioSession.toDocumentModelFromPlayable(),
    downloadProgress = this.downloadState?.toDownloadProgress(),
  )
}

internal fun PlayerAudioSession.toDocumentModelFromPlayable(): AudioSession {
  val docId = this.docId
  return AudioSession(
    docId = docId,
    title = this.title,
    subtitle = this.subtitle,
    notificationArtUri = this.notificationArtUri,
    documentType = this.documentType.toDocumentType(),
    audioStreamEntity = this.audioStreamEntity?.toLinkInfo(),
    isAbridged = this.isAbridged,
    chapters = this.chapters.map { chap -> chap.toChapter(docId = docId) },
    playlistUrl = this.playlistUrl,
    playlistToken = this.playlistToken,
    playlistExpireDateSeconds = this.playlistExpireDateSeconds,
    offlineDrmExpireTimeSeconds = this.offlineDrmExpireTimeSeconds,
    hasWidevineDrm = this.hasWithWidevineDrm,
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
    playbackSpeedMultiplier = this.playbackSpeed,
  )
}

/**
 * Inverse of toLinkModel; all three fields copy straight across.
 */
internal fun AudioStream.toLinkInfo(): AudioStreamEntity {
  return AudioStreamEntity(
    documentId = this.documentId,
    runtimeMillis = this.runtimeMillis,
    url = this.url,
  )
}

/**
 * The caller supplies docId, and each chapter comes back flagged as a preview chapter whatever its
 * source. The numeric id becomes a string, so a track whose id came from chapter number 4 returns
 * with id "4".
 */
internal fun AudioChapter.toChapter(docId: Int): Chapter.AudioChapter {
  return Chapter.AudioChapter(
    docId = docId,
    chapterNumber = this.chapterNumber,
    title = this.title,
    isPreviewChapter = true,
    partNumber = this.partNumber,
    startTimeMs = this.startTimeMs,
    endTimeMs = this.endTimeMs,
    id = this.id.toString(),
  )
}

/**
 * Exhaustive over the player's two content types, so unlike toAudioPlayerType this direction
 * cannot throw.
 */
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
 * Renames as it copies: the current stage and current percent become the temporary cache stage and
 * cache percent, while percentDownloaded becomes downloadProgressPercent.
 */
internal fun AudioDownloadState.toDownloadProgress(): DownloadState2 {
  return DownloadState2(
    docId = this.docId,
    permanentDownloadStage = this.permanentDownloadStage.toDownloadStatus(),
    temporaryCacheStage = this.currentDownloadStage.toDownloadStatus(),
    downloadProgressPercent = this.percentDownloaded,
    cacheProgressPercent = this.currentProgressPercent,
  )
}

/**
 * Positional like toPreferencesModel but read from differently named properties, such as
 * notificationsGranted and bluetoothGranted, so argument order is the only link to the
 * SystemPermissions parameters.
 */
internal fun PlayerSystemPermissions.toPreferences(): SystemPermissions {
  return SystemPermissions(
    this.notificationsGranted,
    this.bluetoothGranted,
    this.wazeGranted,
    this.batterySaverOn,
    this.batteryRestrictionOn,
  )
}

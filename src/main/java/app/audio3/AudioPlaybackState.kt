/*
 * Holds one immutable snapshot of an audio session: the document, its stream and source, player
 * settings, progress and download status. As a data class it compares by all fields and is changed
 * through copy.
 */
package app.audio3

/**
 * Durations are in milliseconds, and a null sleep countdown, url, chapter or download state means
 * that value is absent.
 */
data class AudioPlaybackState(
  val docId: Int,
  val runtimeMillis: Long,
  val url: String?,
  val chapter: AudioChapter?,
  val controlsState: PlayerState?,
  val hostSource: ContentSource,
  val dataMethod: NetworkState,
  val audioStreamingFileFormat: String,
  val documentType: ContentType,
  val skipDistanceMillis: Long,
  val playbackSpeedMultiplier: Float,
  val sleepCountdownRemainingMillis: Long?,
  val lastReadingProgress: ReadingProgress,
  val audioSession: AudioSession,
  val downloadState: AudioDownloadState?,
)

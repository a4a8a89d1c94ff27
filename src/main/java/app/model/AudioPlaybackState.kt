package app.model

/**
 * Comprehensive state model for audio playback
 */





data class AudioPlaybackState(

	val docId    : Int,
	val runtimeMillis: Long,

	val url             		:String?,
	val chapter      			   :Chapter.AudioChapter?,
	val controlsState			    :PlaybackStatus?,
	val hostSource:AudioSourceType,
	val dataMethod: NetworkConnectionType,
	val audioStreamingFileFormat    :String,
	val documentType:ContentType,

	val skipDistanceMillis: Long,
	val playbackSpeedMultiplier: Float,

	val sleepCountdownRemainingMillis: Long?,
	val lastReadingProgress: TrackedReadingProgress,
	val audioSession: AudioSession,
	val downloadProgress: DownloadState2?
)

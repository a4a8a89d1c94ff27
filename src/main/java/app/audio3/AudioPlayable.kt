package app.audio3

/**
 * What the player loads for one audio session: the document's request and chapters, where and how
 * fast to start, its neighbours and its session data.
 */
data class AudioPlayable(
    val docId: Int,
    val title: String,
    val subtitle: String,
    val coverUrl: String,
    val request: AudioRequest,
    val chapters: List<AudioChapter>,
    val startPosition: Long,
    val playbackSpeed: Float,
    val previousDocId: Int?,
    val nextDocId: Int?,
    val fileSizeBytes: Long,
    val session: AudioSession,
)

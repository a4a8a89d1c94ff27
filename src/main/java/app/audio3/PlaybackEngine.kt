package app.audio3

import kotlinx.coroutines.flow.Flow

/** Keeps the audio downloads, by document id. */
interface PlaybackEngine {
    /** Receives download failures. */
    var errorListener: (PlayerError) -> Unit

    /** The downloads known, republished on each change. */
    val playerState: Flow<List<AudioDownloadState>?>

    /** Removes the download of [chapterId], a document id. */
    fun skipToChapter(chapterId: Int)

    /** Whether the document [chapterId] is downloaded. */
    suspend fun loadChapter(chapterId: Int): Boolean

    /** Downloads the audio of [audioRequest], of [position] bytes. */
    fun seekTo(audioRequest: AudioRequest, position: Long)
}

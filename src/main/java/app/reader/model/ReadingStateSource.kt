/*
 * Declares a Launcher typed over a document source and an audio source. The document side is a
 * legacy document or the current document. The audio side is a legacy reading history list or a
 * flow of jump-back indicator lists for the audio player.
 */
package app.reader.model

import app.base.Launcher
import app.model.DocumentSummary
import app.model.ReadingHistoryEntity
import app.model.JumpBackIndicatorData
import kotlinx.coroutines.flow.Flow

interface ReadingStateSource : Launcher<ReadingStateSource.DocumentSource2, ReadingStateSource.AudioSource> {
    sealed class DocumentSource2 {
        data class LegacyDocument(val document: DocumentSummary) : DocumentSource2()

        data object ForCurrentDocument : DocumentSource2()
    }

    sealed class AudioSource {
        data class LegacyHistory(val readingHistory: List<ReadingHistoryEntity>) : AudioSource()

        data class ForAudioPlayer(val indicatorData: Flow<List<JumpBackIndicatorData>>) : AudioSource()
    }
}

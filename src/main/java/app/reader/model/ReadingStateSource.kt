package app.reader.model

import app.base.Launcher
import app.model.DocumentSummary
import app.model.JumpBackIndicatorData

interface ReadingStateSource : Launcher<ReadingStateSource.DocumentSource2, ReadingStateSource.AudioSource> {
    /**
     * Sealed, so an exhaustive when must cover both sources.
     */
    sealed class DocumentSource2 {
        data class Legacy(val document: DocumentSummary) : DocumentSource2()

        data object ForCurrentDocument : DocumentSource2()
    }

    /**
     * Sealed, so an exhaustive when must cover both audio sources.
     */
    sealed class AudioSource {
        data class Legacy(val readingHistory: List<Any>) : AudioSource()

        data class ForAudioPlayer(val indicatorData: JumpBackIndicatorData) : AudioSource()
    }
}

package app.reader.model

import app.model.DocumentSummary

interface ChapterLoader {

    suspend fun loadChapter(document: DocumentSummary, index: Int): ChapterResult

    sealed class ChapterResult {
        /**
         * A single shared instance, so every NoChapter result is equal.
         */
        object NoChapter : ChapterResult()
    }
}

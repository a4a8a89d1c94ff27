/*
 * Declares a Launcher typed over a reading position and a Deferred save result. A position is
 * either a legacy one (document, offset, chapter, reference) or a ForAudioProgress marker, and a
 * save ends in Success or Failure.
 */
package app.reader.model

import app.base.Launcher
import app.model.DocumentSummary

interface ReadingPositionSource : Launcher<ReadingPositionSource.ReadingPosition, app.result.Deferred<ReadingPositionSource.SaveResult>> {
    sealed class ReadingPosition {
        data class LegacyPosition(
            val document: DocumentSummary,
            val offset: Double,
            val chapter: Int,
            val reference: Int
        ) : ReadingPosition()

        data object ForAudioProgress : ReadingPosition()
    }

    sealed class SaveResult {
        data object Success : SaveResult()
        data object Failure : SaveResult()
    }
}

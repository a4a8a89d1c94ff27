/*
 * Declares a launcher whose input targets either the current document or a document by id, each
 * with an optional reading mode and UGC flag, and whose result is success or failure. loadOutcome
 * yields that result directly for an id.
 */
package content.flow

import app.base.Launcher

interface ReadingSession : Launcher<ReadingSession.SessionState, ReadingSession.Outcome> {
  sealed class SessionState {
    abstract val source: ReadingMode?

    abstract val isDocumentUgc: Boolean?

    data class ForCurrentDoc(
      override val source: ReadingMode? = null,
      override val isDocumentUgc: Boolean? = null,
    ) :
        SessionState()

    data class ForDocId(val documentId: Int, override val source: ReadingMode?, override val isDocumentUgc: Boolean?) : SessionState()
  }

  sealed class Outcome {
    data object Success : Outcome()

    data object Failure : Outcome()
  }

  enum class ReadingMode {
    END_OF_READING,
    AUDIO_PLAYER,
  }

  suspend fun loadOutcome(documentId: Int): Outcome
}

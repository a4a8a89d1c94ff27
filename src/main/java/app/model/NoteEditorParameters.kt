/*
 * Holds the note id, optional preview text and new-note flag for a note editor.
 */
package app.model

data class NoteEditorParameters(
  val noteId: Long?,
  val previewText: String? = null,
  val isCreatingNewNote: Boolean,
)

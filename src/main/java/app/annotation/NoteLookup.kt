package app.annotation

import app.base.Launcher
import app.model.ContentType

/**
 * Launcher contract for looking up an existing note.
 *
 * Callers describe the lookup with the [NoteLookup.In] model.
 */
interface NoteLookup : Launcher<NoteLookup.NoteLookupInput, NoteLookup.NoteLookupState> {

    /**
     * With the default, In() builds a lookup that carries no note id.
     */
    data class NoteLookupInput (
        val noteLocalId: Long? = null
    )

    sealed class NoteLookupState {

        object EmptyLookupState: NoteLookupState()

        /**
         * highlight is never null here, while both existing-note fields may be null.
         */
        data class FoundNoteState(
            val hasHighlight: Boolean,
            val isCreatingNew: Boolean,
            val highlight: String,
            val existingNote: String?,
            val existingNoteLocalId: Long?,
            val documentType: ContentType
        ): NoteLookupState()
    }
}

package app.annotation

import app.base.Launcher

/**
 * Launcher contract for creating a note.
 *
 * Callers describe the note to create with a [NoteCreation.NoteRequest].
 */
interface NoteCreation : Launcher<NoteCreation.NoteRequest, NoteCreation.NoteResult> {

    /**
     * Every subclass derives highlightText from highlightSource.text, so the two cannot disagree.
     * It is null whenever the source is NoHighlightSource.
     */
    sealed class NoteRequest {

        abstract val highlightText: String?
        abstract val format: NoteFormat
        abstract val existingNote: String?
        abstract val highlightSource: HighlightSource
        abstract val docSource: DocSource
        /**
         * Nullable here and in the first two subclasses. TimedRequest narrows it to a non-null
         * Long, which still satisfies this Long? override.
         */
        abstract val location: Long?

        /**
         * Request for a plain highlight; the format is always
         * [NoteFormat.HIGHLIGHT_ONLY] and there is no existing note.
         */
        class HighlightOnlyRequest(
            override val highlightSource: HighlightSource,
            override val location: Long?,
            override val docSource: DocSource
        ): NoteRequest() {

            override val highlightText: String? = highlightSource.text
            override val format: NoteFormat = NoteFormat.HIGHLIGHT_ONLY
            // Fixed to null, so this request never carries a note to edit, whatever the caller
            // passes.
            override val existingNote: String? = null

        }

        /**
         * Request with a chosen format and an optional existing note to edit.
         */
        class FormattedRequest(
            override val format: NoteFormat,
            override val existingNote: String?,
            override val highlightSource: HighlightSource,
            override val docSource: DocSource,
            override val location: Long?
        ): NoteRequest() {
            override val highlightText: String? = highlightSource.text
        }

        /**
         * Request whose location must not be nullable.
         */
        class TimedRequest(
            override val format: NoteFormat,
            override val highlightSource: HighlightSource,
            override val existingNote: String?,
            override val location: Long,
            override val docSource: DocSource
        ): NoteRequest() {
            override val highlightText: String? = highlightSource.text
        }
    }

    sealed class HighlightSource {
        abstract val text: String?

        class TextHighlightSource(highlightText: String): HighlightSource() {
            override val text: String = highlightText
        }

        /**
         * A singleton with a null text, so requests built from it report a null highlightText.
         */
        object NoHighlightSource: HighlightSource() {
            override val text: String? = null
        }
    }

    sealed class DocSource {
        object LibraryDocSource: DocSource()
        object ExternalDocSource: DocSource()
    }

    enum class NoteFormat {
        HIGHLIGHT_ONLY,
        NOTE_ONLY,
        NOTE_AND_HIGHLIGHT;
    }

    enum class NoteResult {
        SUCCESS,
        FAILED,
        FAILED_TEXT_NOT_HIGHLIGHTED
    }
}

/*
 * Describes four ways to share from a document (note, bookmark, highlight and quoted text), each
 * fixing a share source and three fixed strings for title, subject and text. Each subclass tells
 * instances apart only by document type. Its equals, hashCode and toString use documentType alone,
 * so two actions of the same kind and type behave as equal in sets, maps and state comparisons.
 * TextShareAction is the only one using SHARE_QUOTE, while the other three use SHARE_ANNOTATION.
 */
package app.model

sealed class ShareAction(
    private val documentType: ContentType,
    val source: ShareSource,
    val title: String,
    val subject: String,
    val text: String,
) {

    /**
     * Declares its own private documentType because the base class's copy is private and
     * unreachable here.
     */
    class NoteShareAction(private val documentType: ContentType): ShareAction(
        documentType = documentType,
        source = ShareSource.SHARE_ANNOTATION,
        title = "copy_share_note_title",
        subject = "copy_share_note_subject",
        text = "copy_share_note_text"
    ) {

        /**
         * Equal only to another NoteShareAction with the same type; a different subclass with the
         * same type is never equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NoteShareAction) return false
            return documentType == other.documentType
        }

        /**
         * Hashes documentType alone, matching equals.
         */
        override fun hashCode(): Int {
            return documentType.hashCode()
        }

        override fun toString(): String {
            return "Note(documentType=${documentType})"
        }

        companion object
    }

    /**
     * Follows the NoteShareAction pattern with bookmark strings.
     */
    class BookmarkShareAction(private val documentType: ContentType): ShareAction(
        documentType = documentType,
        source = ShareSource.SHARE_ANNOTATION,
        title = "copy_share_bookmark_title",
        subject = "copy_share_bookmark_subject",
        text = "copy_share_bookmark_text",

        ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // A note or highlight action with the same type still fails this check, keeping kinds
            // apart.
            if (other !is BookmarkShareAction) return false
            return documentType == other.documentType
        }

        override fun hashCode(): Int {
            return documentType.hashCode()
        }

        override fun toString(): String {
            return "Bookmark(documentType=${documentType})"
        }

        companion object

    }

    /**
     * Follows the NoteShareAction pattern with highlight strings.
     */
    class HighlightShareAction(private val documentType: ContentType): ShareAction(
        documentType = documentType,
        source = ShareSource.SHARE_ANNOTATION,
        title = "copy_share_highlight_title",
        subject = "copy_share_highlight_subject",
        text = "copy_share_highlight_text",
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HighlightShareAction) return false
            return documentType == other.documentType
        }

        override fun hashCode(): Int {
            return documentType.hashCode()
        }

        override fun toString(): String {
            return "Highlight(documentType=${documentType})"
        }

        companion object
    }

    /**
     * The only subclass whose source is SHARE_QUOTE.
     */
    class TextShareAction(private val documentType: ContentType): ShareAction(
        documentType = documentType,
        source = ShareSource.SHARE_QUOTE,
        title = "copy_share_text_title",
        subject = "copy_share_text_subject",
        text = "copy_share_text_text",
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TextShareAction) return false
            return documentType == other.documentType
        }

        override fun hashCode(): Int {
            return documentType.hashCode()
        }

        override fun toString(): String {
            return "Text(documentType=${documentType})"
        }

        companion object
    }

}

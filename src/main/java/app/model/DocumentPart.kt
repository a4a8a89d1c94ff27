/*
 * Describes how a document stands relative to others: as a standalone whole, as a whole with a
 * count of child documents, or as a chapter tied to a parent document's id.
 */
package app.model

sealed class DocumentPart {
    object WholeDocument : DocumentPart()
    class WholeWithChildDocs(val numberOfChildDocs: Int) : DocumentPart() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is WholeWithChildDocs) return false

            if (numberOfChildDocs != other.numberOfChildDocs) return false

            return true
        }

        /**
         * The hash is just the count, so WholeWithChildDocs(3) and ChapterPart(3) both hash to 3,
         * yet equals still tells them apart by type.
         */
        override fun hashCode(): Int {
            return numberOfChildDocs
        }

        override fun toString(): String {
            return "WholeWithChildDocs(numberOfChildDocs=$numberOfChildDocs)"
        }
    }

    class ChapterPart(private val parentWholeDocId: Int) : DocumentPart() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ChapterPart) return false

            if (parentWholeDocId != other.parentWholeDocId) return false

            return true
        }

        override fun hashCode(): Int {
            return parentWholeDocId
        }

        override fun toString(): String {
            return "ChapterPart(parentWholeDocId=$parentWholeDocId)"
        }
    }
}

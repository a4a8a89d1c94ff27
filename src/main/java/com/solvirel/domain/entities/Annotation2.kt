/*
 * Models reader annotations as a sealed family of highlight, note and bookmark records that share
 * the same identity, timing, preview, location and document-type fields. Each subclass passes a
 * fixed AnnotationType2 tag to the base constructor, so code holding an Annotation2 can read its
 * kind without a type check. Where an annotation sits is a nested sealed Location: a text range on
 * a page, a text range with its rectangles, or a start offset in audio. Rect2 checks its
 * coordinates when it is built, so any Rectangles location only holds rects that passed that
 * check.
 */
package com.solvirel.domain.entities

/**
 * The type tag is the only base property that is not open, and each subclass shown fills it with a
 * constant, so it is not a data-class field and takes no part in their equals or copy.
 */
sealed class Annotation2(
    open val localId: Long?,
    open val docId: Int,
    open val serverId: Int?,
    open val timeCreatedAtSeconds: Int,
    open val previewText: String?,
    open val location: Location,
    open val docType: DocType,
    val type: AnnotationType2
) {

    /**
     * An empty companion gives a receiver for extension functions written as Annotation2.Companion
     * members.
     */
    companion object {}

    data class Highlight(
        override val localId: Long?,
        override val docId: Int,
        override val serverId: Int?,
        override val timeCreatedAtSeconds: Int,
        override val previewText: String?,
        override val location: Location,
        override val docType: DocType
    ) : Annotation2(
        localId,
        docId,
        serverId,
        timeCreatedAtSeconds,
        previewText,
        location,
        docType,
        AnnotationType2.HIGHLIGHT
    )

    /**
     * Note is the only subclass here with a field of its own, so its data-class equality and copy
     * also cover the note text.
     */
    data class Note(
        override val localId: Long?,
        override val docId: Int,
        override val serverId: Int?,
        override val timeCreatedAtSeconds: Int,
        override val previewText: String?,
        override val location: Location,
        override val docType: DocType,
        val note: String
    ) : Annotation2(
        localId,
        docId,
        serverId,
        timeCreatedAtSeconds,
        previewText,
        location,
        docType,
        AnnotationType2.NOTE
    )

    /**
     * Represents a bookmark annotation in a document.
     *
     * A bookmark is an annotation to record and remember a location in a reading a document
     * for later reference or navigation.
     *
     * @property localId The local identifier for this bookmark.
     * @property docId The document identifier this bookmark belongs to.
     * @property serverId The server identifier for this bookmark.
     * @property timeCreatedAtSeconds Timestamp in seconds when the bookmark was created.
     * @property previewText A text preview of the bookmarked content.
     * @property location The location within the document where this bookmark was created.
     * @property docType The type of document (PDF or NON_PDF) containing this bookmark.
     */
    data class Bookmark(
        override val localId: Long?,
        override val docId: Int,
        override val serverId: Int?,
        override val timeCreatedAtSeconds: Int,
        override val previewText: String?,
        override val location: Location,
        override val docType: DocType
    ) : Annotation2(
        localId,
        docId,
        serverId,
        timeCreatedAtSeconds,
        previewText,
        location,
        docType,
        AnnotationType2.BOOKMARK
    )

    enum class DocType {
        PDF,
        NON_PDF
    }

    sealed class Location {
        class Text(
            val pageNumber: Int,
            val startOffset: Int,
            val endOffset: Int
        ) : Location() {
            /**
             * Text is a plain class, so this method supplies value equality: two Text locations
             * with page 3 and offsets 10 and 20 are equal even as different instances.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Text) return false
                if (pageNumber != other.pageNumber) return false
                if (startOffset != other.startOffset) return false
                if (endOffset != other.endOffset) return false
                return true
            }

            /**
             * The hash folds the three fields with factor 31 to stay consistent with equals; page
             * 1, start 2, end 3 gives (1*31+2)*31+3 = 1026.
             */
            override fun hashCode(): Int {
                var result = pageNumber.hashCode()
                result = 31 * result + startOffset.hashCode()
                result = 31 * result + endOffset.hashCode()
                return result
            }

            override fun toString(): String {
                return "Text(pageNumber=$pageNumber, startOffset=$startOffset, endOffset=$endOffset)"
            }
        }

        class Rectangles(
            val pageNumber: Int,
            val startOffset: Int,
            val endOffset: Int,
            val rectangles: List<Rect2>
        ) : Location() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Rectangles) return false
                if (pageNumber != other.pageNumber) return false
                if (startOffset != other.startOffset) return false
                if (endOffset != other.endOffset) return false
                // List equality compares the Rect2 items in order through their data-class equals,
                // so the same rects in another order make the locations differ.
                if (rectangles != other.rectangles) return false
                return true
            }

            override fun hashCode(): Int {
                var result = pageNumber.hashCode()
                result = 31 * result + startOffset.hashCode()
                result = 31 * result + endOffset.hashCode()
                result = 31 * result + rectangles.hashCode()
                return result
            }

            override fun toString(): String {
                return "Rectangles(pageNumber=$pageNumber, startOffset=$startOffset, endOffset=$endOffset, rectangles=$rectangles)"
            }
        }

        /**
         * An audio location carries only a start offset, with no page or end.
         */
        data class Audio(
            val startOffset: Int
        ) : Location()
    }

    enum class AnnotationType2(
        val value: String
    ) {
        /**
         * The value strings are lowercase forms of the constant names.
         */
        BOOKMARK("bookmark"),
        HIGHLIGHT("highlight"),
        NOTE("note")
    }

    data class Rect2(
        val left: Int,
        val top: Int,
        val right: Int,
        val bottom: Int
    ) {
        init {
            // Equal edges pass this check, so left 5 and right 5 builds a zero-width rect, while
            // left 6 and right 5 throws IllegalArgumentException.
            if (left > right || top > bottom) {
                throw IllegalArgumentException(
                    "Rect coordinates are invalid. Requires: Left < Right and Top < Bottom"
                )
            }
        }

        override fun toString(): String {
            return "Rect(leftCoordinate=$left, topCoordinate=$top, rightCoordinate=$right, bottomCoordinate=$bottom)"
        }
    }
}

/*
 * Sealed reading location that is either a reference page or a character offset. Each subtype
 * passes its number to the base position and tags locationType with the matching OffsetType.
 */
package app.model

import app.model.TrackedReadingProgress.OffsetType

/**
 * position holds the same number as page or offset, so callers can read it without checking the
 * subtype.
 */
sealed class Location(
    val position: Int,
    val locationType: OffsetType
) {
    class ReferencePage(
        val page: Int
    ) : Location(page, OffsetType.PAGE) {
        override fun toString(): String {
            return "ReferencePage(page=$page)"
        }

        /**
         * Compares only page, since locationType is fixed to PAGE for every ReferencePage.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ReferencePage) return false
            if (page != other.page) return false
            return true
        }

        override fun hashCode(): Int {
            return page.hashCode()
        }
    }

    class CharacterOffset(
        val offset: Int
    ) : Location(offset, OffsetType.CHARACTER) {
        override fun toString(): String {
            return "CharacterOffset(offset=$offset)"
        }

        /**
         * A CharacterOffset never equals a ReferencePage with the same number, because each equals
         * first checks its own subtype.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CharacterOffset) return false
            if (offset != other.offset) return false
            return true
        }

        override fun hashCode(): Int {
            return offset.hashCode()
        }
    }
}

/*
 * Holds one audiobook chapter by audiobook id, part number, chapter number, runtime and optional
 * title, with an id that defaults to -1L. Parcelable support writes the six fields in a fixed
 * order, and the Parcel constructor reads them back in that order. CREATOR rebuilds instances
 * through that constructor. Sorting goes by part and then by chapter, while equality and hashing
 * use all six fields.
 */
package com.solvirel.api.models.legacy

import android.os.Parcel
import android.os.Parcelable
import fa.JsonFieldName

data class AudiobookChapterLegacy(
        var id: Long = -1L,
        @JsonFieldName("audiobook_id")
        var audiobookId: String,
        @JsonFieldName("chapter_number")
        var chapterNumber: Int,
        @JsonFieldName("part_number")
        var partNumber: Int,
        @JsonFieldName("runtime")
        var runtime: Int,
        @JsonFieldName("title")
        var title: String?
) : Comparable<AudiobookChapterLegacy>, Parcelable {

    /**
     * Builds a chapter without an id, leaving id at the -1L default.
     */
    constructor(
            audiobookId: String,
            chapterNumber: Int,
            partNumber: Int,
            runtime: Int,
            title: String?) : this(-1L, audiobookId, chapterNumber, partNumber, runtime, title)

    /**
     * Reads fields in exactly the order writeToParcel writes them. A null title reads back as null,
     * so a chapter with a null title comes back with a null one.
     */
    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readString() ?: "",
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()
    )

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AudiobookChapterLegacy) return false
        if (id != other.id) return false
        if (audiobookId != other.audiobookId) return false
        if (chapterNumber != other.chapterNumber) return false
        if (partNumber != other.partNumber) return false
        if (runtime != other.runtime) return false
        if (title != other.title) return false

        return true
    }

    /**
     * Folds in the same six fields that equals compares, so equal chapters hash equally; a null
     * title adds 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + audiobookId.hashCode()
        result = 31 * result + chapterNumber.hashCode()
        result = 31 * result + partNumber.hashCode()
        result = 31 * result + runtime.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        return result
    }

    /**
     * Writes fields in the same order the Parcel constructor reads them; reordering either side
     * misreads every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(audiobookId)
        parcel.writeInt(chapterNumber)
        parcel.writeInt(partNumber)
        parcel.writeInt(runtime)
        parcel.writeString(title)
    }

    /**
     * Compares two chapters by its part and chapter number.
     */
    override fun compareTo(other: AudiobookChapterLegacy): Int {
        // Part number decides first and chapter number only breaks ties, so part 1 chapter 9 sorts
        // before part 2 chapter 1. Id, audiobookId, runtime and title are ignored, so chapters
        // that are not equal can still compare as 0.
        if (partNumber < other.partNumber) return -1
        if (partNumber > other.partNumber) return 1

        when {
            chapterNumber < other.chapterNumber -> return -1
            chapterNumber > other.chapterNumber -> return 1
            else -> return 0
        }
    }

    /**
     * Omits id, audiobookId and runtime.
     */
    override fun toString(): String {
        return "Chapter #$chapterNumber, Part #$partNumber; $title"
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcelable
     * unmarshalling requires.
     */
    companion object CREATOR : Parcelable.Creator<AudiobookChapterLegacy> {
        override fun createFromParcel(parcel: Parcel): AudiobookChapterLegacy {
            return AudiobookChapterLegacy(parcel)
        }

        override fun newArray(size: Int): Array<AudiobookChapterLegacy?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds one answer row: a fixed id, title and comment settings, plus comment text and a selection
 * that change. It flattens itself into a Parcel so the fragment can keep the whole list in a
 * Bundle. The Parcel constructor reads fields in exactly the order writeToParcel writes them, with
 * each boolean stored as one byte. equals and hashCode cover every field, including the ones that
 * change.
 */
package app.survey.multiple

import android.os.Parcel
import android.os.Parcelable

internal class MultipleAnswerItem(
    val id: Long,
    val title: String,
    val commentAvailable: Boolean,
    val commentLabel: String,
    val commentHint: String,
    var comment: String,
    var selected: Boolean
) : Parcelable {

    /**
     * The read order must match writeToParcel field by field. The !! never fails on parcels that
     * writeToParcel produced, because every string it writes is non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readByte() != 0.toByte(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readByte() != 0.toByte()
    )

    /**
     * Because comment and selected are compared, a toggle changes both equality and hash, so a
     * hashed collection holding the item would stop finding it.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MultipleAnswerItem

        if (id != other.id) return false
        if (title != other.title) return false
        if (commentAvailable != other.commentAvailable) return false
        if (commentLabel != other.commentLabel) return false
        if (commentHint != other.commentHint) return false
        if (comment != other.comment) return false
        if (selected != other.selected) return false

        return true
    }

    override fun hashCode(): Int {
        // Each field folds in with the usual multiplier 31, in the same order that equals checks
        // them.
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + commentAvailable.hashCode()
        result = 31 * result + commentLabel.hashCode()
        result = 31 * result + commentHint.hashCode()
        result = 31 * result + comment.hashCode()
        result = 31 * result + selected.hashCode()
        return result
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(title)
        // Written as 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte(if (commentAvailable) 1 else 0)
        dest.writeString(commentLabel)
        dest.writeString(commentHint)
        dest.writeString(comment)
        dest.writeByte(if (selected) 1 else 0)
    }

    override fun describeContents(): Int {
        // Zero means the parcel carries no file descriptors.
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcelable
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<MultipleAnswerItem> {

        override fun createFromParcel(parcel: Parcel): MultipleAnswerItem {
            return MultipleAnswerItem(parcel)
        }

        override fun newArray(size: Int): Array<MultipleAnswerItem?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds one matrix row (its columns, its comment settings and its mutable selection state) and
 * writes it to and reads it from a Parcel. The secondary constructor reads the fields in the same
 * order that writeToParcel writes them, and CREATOR sends every Parcel read to that constructor.
 * Equality and hashing cover every field, including the mutable selectedColumnId and isSelected,
 * so changing the selection changes both.
 */
package app.survey.matrix

import android.os.Build
import android.os.Parcel
import android.os.Parcelable

internal class MatrixAnswerItem(
    val id: Long,
    val title: String,
    val columns: List<MatrixColumnItem>,
    val isCommentEnabled: Boolean,
    val commentLabel: String,
    val commentHint: String,
    var selectedColumnId: Long?,
    var isSelected: Boolean
) : Parcelable {

    /**
     * Reads must follow writeToParcel's order exactly (id, title, columns, comment flag, label,
     * hint, selected column id, selected flag), or every later field is read from the wrong slot;
     * each !! throws if a string was read back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        ArrayList<MatrixColumnItem>().apply {
            // From API 33 the typed readList overload is used, and older releases fall back to the
            // overload that takes only a class loader.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                parcel.readList(
                    this,
                    MatrixColumnItem::class.java.classLoader,
                    MatrixColumnItem::class.java
                )
            } else {
                parcel.readList(this, MatrixColumnItem::class.java.classLoader)
            }
        },
        parcel.readByte() != 0.toByte(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readByte() != 0.toByte()
    )

    /**
     * Returns the column whose id equals selectedColumnId, or null when nothing is selected or
     * when the id matches no column in this row.
     */
    val selectedColumn: MatrixColumnItem?
        get() = columns
            .find { selectedColumnId != null && it.id == selectedColumnId }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        // writeList records each column's value type, which the constructor's readList uses to
        // rebuild the list.
        parcel.writeList(columns)
        // Booleans are stored as one byte, 1 for true and 0 for false, and the constructor reads
        // any nonzero byte as true.
        parcel.writeByte(if (isCommentEnabled) 1 else 0)
        parcel.writeString(commentLabel)
        parcel.writeString(commentHint)
        // writeValue tags the value's type, so a null selectedColumnId comes back as null and the
        // constructor's safe cast restores it as Long?.
        parcel.writeValue(selectedColumnId)
        parcel.writeByte(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MatrixAnswerItem

        if (id != other.id) return false
        if (title != other.title) return false
        if (columns != other.columns) return false
        if (isCommentEnabled != other.isCommentEnabled) return false
        if (commentLabel != other.commentLabel) return false
        if (commentHint != other.commentHint) return false
        if (selectedColumnId != other.selectedColumnId) return false
        if (isSelected != other.isSelected) return false

        return true
    }

    /**
     * Combines the fields in the same order as equals, with a multiplier of 31, and a null
     * selectedColumnId adds 0; since picking a column changes the hash, an item changed while it
     * is held in a hash-based set or map key cannot be found there afterwards.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + columns.hashCode()
        result = 31 * result + isCommentEnabled.hashCode()
        result = 31 * result + commentLabel.hashCode()
        result = 31 * result + commentHint.hashCode()
        result = 31 * result + (selectedColumnId?.hashCode() ?: 0)
        result = 31 * result + isSelected.hashCode()
        return result
    }

    companion object CREATOR : Parcelable.Creator<MatrixAnswerItem> {

        override fun createFromParcel(parcel: Parcel): MatrixAnswerItem {
            return MatrixAnswerItem(parcel)
        }

        override fun newArray(size: Int): Array<MatrixAnswerItem?> {
            return arrayOfNulls(size)
        }
    }
}

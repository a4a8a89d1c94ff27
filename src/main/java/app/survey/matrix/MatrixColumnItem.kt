/*
 * A column of a matrix row that can be passed between Android components as a Parcelable; its
 * comment is mutable and is set from the comment field as the user types. Equality and hash cover
 * id, name and comment together, so two columns with the same id but different comments are not
 * equal.
 */
package app.survey.matrix

import android.os.Parcel
import android.os.Parcelable

class MatrixColumnItem(
    val id: Long,
    val name: String,
    var comment: String = "",
) : Parcelable {

    /**
     * Reads fields in the same order writeToParcel writes them; the non-null assertions throw if a
     * string comes back null.
     */
    constructor(parcel: Parcel) : this(
        id = parcel.readLong(),
        name = parcel.readString()!!,
        comment = parcel.readString()!!,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(comment)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MatrixColumnItem

        if (id != other.id) return false
        if (name != other.name) return false
        if (comment != other.comment) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + comment.hashCode()
        return result
    }

    companion object {
        /**
         * Looked up by reflection under the name CREATOR, which is why it is a JvmField.
         */
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<MatrixColumnItem> =
            object : Parcelable.Creator<MatrixColumnItem> {
                override fun createFromParcel(source: Parcel) =
                    MatrixColumnItem(source)

                override fun newArray(size: Int) = arrayOfNulls<MatrixColumnItem>(size)
            }
    }
}

/*
 * Carries a document-to-collection link with a deletion flag across Android Parcels, writing and
 * reading its three fields in the same fixed order.
 */
package app.collections

import android.os.Parcel
import android.os.Parcelable

data class DocCollectionListingLegacy(val docId: Int, val collectionId: Int, val deleted: Boolean) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(docId)
        out.writeInt(collectionId)
        // The boolean is stored as an int, and createFromParcel treats any non-zero value as true.
        out.writeInt(if (deleted) 1 else 0)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks it up.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DocCollectionListingLegacy> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<DocCollectionListingLegacy> {
        override fun newArray(size: Int): Array<DocCollectionListingLegacy?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(source: Parcel): DocCollectionListingLegacy {
            return DocCollectionListingLegacy(source.readInt(), source.readInt(), source.readInt() != 0)
        }
    }
}

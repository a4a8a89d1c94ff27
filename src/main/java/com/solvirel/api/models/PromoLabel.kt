/*
 * Parcelable label with a type, text and color. writeToParcel and the nested creator must handle
 * the three strings in the same order.
 */
package com.solvirel.api.models

import android.os.Parcel
import android.os.Parcelable
import db.BaseDocumentModel

data class PromoLabel(val type: String, val text: String, val color: String = "") :
        BaseDocumentModel(), Parcelable {

    /**
     * Writes fields in the order createFromParcel reads them back, so reordering either side swaps
     * the values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(text)
        parcel.writeString(color)
    }

    override fun describeContents() = 0

    /**
     * Holds the string values for labels, while the type property itself stays a plain String.
     */
    enum class LabelType(val type: String) {
        TITLE("title"),
        SUBTITLE("subtitle")
    }

    class PromoLabelCreator : Parcelable.Creator<PromoLabel> {
        /**
         * Reads three strings, and each !! throws if a read returns null.
         */
        override fun createFromParcel(parcel: Parcel): PromoLabel =
                PromoLabel(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int): Array<PromoLabel?> = arrayOfNulls(size)
    }

    companion object {

        const val NO_COLOR = ""

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<PromoLabel> = PromoLabelCreator()
    }
}

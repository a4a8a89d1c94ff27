/*
 * Holds whether payment is on file plus an optional summary, and implements Parcelable to write
 * and rebuild them through a Parcel.
 */
package com.solvirel.api.models

import android.os.Parcel
import android.os.Parcelable
import fa.c_2

data class PaymentProfile @JvmOverloads constructor(

    @c_2("present")
    val hasPaymentOnFile: Boolean = false,

    @c_2(value = "summary")
    val summary: String? = null
) : Parcelable {
    /**
     * Must read in writeToParcel's order, byte then string; any nonzero byte reads back as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (hasPaymentOnFile) 1 else 0)
        parcel.writeString(summary)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<PaymentProfile> {
        override fun createFromParcel(parcel: Parcel) = PaymentProfile(parcel)

        override fun newArray(size: Int): Array<PaymentProfile?> = arrayOfNulls(size)
    }
}

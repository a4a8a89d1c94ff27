/*
 * Wraps one Int page index so it can cross an Android Parcel. The Parcel constructor and
 * writeToParcel must stay in step, each reading or writing exactly one Int.
 */
package com.pspdfkit.internal.contentediting

import android.os.Parcel
import android.os.Parcelable

internal class PageIndex(internal val pageIndex: Int) : Parcelable {
    internal constructor(parcel: Parcel) : this(
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(pageIndex)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR because Android's Parcelable lookup requires that name.
     */
    companion object CREATOR : Parcelable.Creator<PageIndex> {
        override fun createFromParcel(parcel: Parcel): PageIndex {
            return PageIndex(parcel)
        }

        override fun newArray(size: Int): Array<PageIndex?> {
            return arrayOfNulls(size)
        }
    }
}

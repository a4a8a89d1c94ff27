/*
 * Describes a document's audio stream and implements Parcelable so it can be passed between
 * Android components. The secondary constructor and writeToParcel must handle the fields in the
 * same order.
 */
package com.solvirel.api.models

import android.os.Parcel
import android.os.Parcelable
import serialization.JsonFieldName

data class AudioStream(
    @JsonFieldName("document_id") val documentId: Int,
    @JsonFieldName("runtime_ms") val runtimeInMs: Int = 0,
    val url: String? = null
) : Parcelable {

    /**
     * Reads documentId, then runtimeInMs, then url, matching the write order in writeToParcel; url
     * may come back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(documentId)
        parcel.writeInt(runtimeInMs)
        parcel.writeString(url)
    }

    companion object CREATOR : Parcelable.Creator<AudioStream> {
        override fun createFromParcel(parcel: Parcel): AudioStream {
            return AudioStream(parcel)
        }

        override fun newArray(size: Int): Array<AudioStream?> {
            return arrayOfNulls(size)
        }
    }
}

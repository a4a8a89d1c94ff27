/*
 * Describes a promo with labels, actions and display options, and is parcelable so Android
 * components can pass it along. Identity rests on id and type alone, so two promos that differ in
 * text, actions or links still count as equal.
 */
package com.solvirel.api.models

import android.os.Parcelable
import db.BaseDocumentModel
import json.JsonFieldName
import java.util.Arrays
import kotlinx.parcelize.Parcelize

@Parcelize
data class Promo @JvmOverloads constructor(
        val type: String,
        val text: Array<PromoLabel>?,
        val actions: Array<TypedLabel>,
        val id: Int = 0,
        val closeable: Boolean = false,
        @JsonFieldName("background_color") val backgroundColor: String = "",
        @JsonFieldName("image_url") val imageUrl: String? = "",
        val link: String? = null,
        val analyticsId: String? = null
) : BaseDocumentModel(), Parcelable
{
    // Zero means the parcel holds no special objects such as file descriptors.
    override fun describeContents(): Int
    {
        return 0
    }

    // Matches only exact same-class promos with equal id and type; arrays and every other field
    // are ignored.
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other?.javaClass != this.javaClass)
            return false

        other as Promo

        if (this.id != other.id) {
            return false
        }

        if (this.type != other.type) {
            return false
        }

        return true
    }

    // Combines the same two fields that equals uses, so equal promos always hash alike.
    override fun hashCode(): Int {
        var result = this.id
        result = 31 * result + this.type.hashCode()
        return result
    }

    // Arrays.toString prints array contents instead of each array's identity string.
    override fun toString(): String =
            "Promo(type=$type, text=${Arrays.toString(text)}, actions=${Arrays.toString(actions)}, id=$id, closeable=$closeable, backgroundColor=$backgroundColor, imageUrl=$imageUrl, link=$link, analyticsId=$analyticsId)"

    companion object
    {
        const val IMAGE_SERVER_TYPE_NAME = "promo"
        const val WIDE_IMAGE_SERVER_TYPE_NAME = "promo_wide"
    }
}

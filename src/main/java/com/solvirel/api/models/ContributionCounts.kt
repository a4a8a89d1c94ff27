/*
 * Parcelable pair of authored book and audiobook counts read by Gson; @Parcelize generates the
 * parcel code.
 */
package com.solvirel.api.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ContributionCounts(
    @SerializedName("books_authored") val booksAuthored: Int,
    @SerializedName("audiobooks_authored") val audiobooksAuthored: Int,
) : Parcelable

/*
 * Holds one contribution record, tying a user to a document under a role string, with JSON keys
 * bound by annotation and Android parceling. The parcel constructor and writeToParcel move the
 * seven values in one fixed order, and isType checks the role against the TYPE_ constants.
 */
package com.solvirel.api.models.legacy

import android.os.Parcel
import android.os.Parcelable
import json.JsonFieldName

class ContributionLegacy(
        analyticsId: String? = null,
        contributionType: String? = null,
        documentId: Int = 0,
        documentTitle: String? = null,
        serverId: Int = 0,
        user: UserLegacy? = null,
        userId: Int = 0
) : Parcelable {

    /**
     * Role values that isType compares against contributionType; the comparison is exact and
     * case-sensitive.
     */
    companion object {
        const val TYPE_PUBLISHER = "publisher"
        const val TYPE_AUTHOR = "author"
        const val TYPE_NARRATOR = "narrator"
        const val TYPE_TRANSLATOR = "translator"
        const val TYPE_USER = "user"
        const val TYPE_PUBLICATION = "publication"

        @JvmField
        val CREATOR = object : Parcelable.Creator<ContributionLegacy> {
            override fun createFromParcel(parcel: Parcel): ContributionLegacy {
                return ContributionLegacy(parcel)
            }

            override fun newArray(size: Int): Array<ContributionLegacy?> {
                return arrayOfNulls(size)
            }
        }
    }

    @JsonFieldName("id")
    var serverId: Int = serverId

    @JsonFieldName("analytics_id")
    var analyticsId: String? = analyticsId

    @JsonFieldName("user")
    var user: UserLegacy? = user

    @JsonFieldName("contribution_type")
    var contributionType: String? = contributionType

    @JsonFieldName("user_id")
    var userId: Int = userId

    @JsonFieldName("document_id")
    var documentId: Int = documentId

    @JsonFieldName("document_title")
    val documentTitle: String? = documentTitle

    /**
     * Reads fields in the order writeToParcel writes them, which is also the primary constructor's
     * parameter order; reordering either side assigns values to the wrong fields, e.g. documentId
     * would receive serverId's int.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readParcelable(UserLegacy::class.java.classLoader),
            parcel.readInt()
    )

    /**
     * user goes in as a nested Parcelable, so the reading side needs UserLegacy's class loader to
     * rebuild it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(analyticsId)
        dest.writeString(contributionType)
        dest.writeInt(documentId)
        dest.writeString(documentTitle)
        dest.writeInt(serverId)
        dest.writeParcelable(user, flags)
        dest.writeInt(userId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns false when contributionType is null, since type is never null.
     */
    fun isType(type: String): Boolean {
        return type == this.contributionType
    }
}

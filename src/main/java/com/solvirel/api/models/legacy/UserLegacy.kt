/*
 * Holds one user profile as mutable properties, each tagged with a JsonFieldName key, and carries
 * it between Android components through Parcelable. writeToParcel and CREATOR.createFromParcel
 * must handle all twenty properties in the same order, because a Parcel stores values without
 * names. Adding, removing or reordering a property therefore means changing both methods and the
 * constructor order that createFromParcel fills positionally. copyFieldsFrom refreshes an existing
 * instance in place from another one. The computed properties derive a display name and
 * contribution-type checks from the stored values.
 */
package com.solvirel.api.models.legacy

import android.os.Parcel
import android.os.Parcelable

import com.solvirel.api.models.ContributionCounts
import com.solvirel.api.models.InfoBlock

import serialization.JsonFieldName

/**
 * Every constructor parameter has a default, so an instance can be built with no arguments and
 * filled in later. Data class equality, hashCode and copy cover all twenty parameters.
 */
data class UserLegacy(
        @field:JsonFieldName("about")
        var about: String? = null,

        @field:JsonFieldName("analytics_id")
        var analyticsId: String? = null,

        @field:JsonFieldName("collections_count")
        var collectionsCount: Int = 0,

        @field:JsonFieldName("created_at")
        var createdAt: Int = 0,

        @field:JsonFieldName("current_user_is_following")
        var currentUserIsFollowing: Boolean = false,

        @field:JsonFieldName("default_background_color")
        var defaultBackgroundColor: String? = null,

        @field:JsonFieldName("editorial_blurb")
        var editorialBlurb: InfoBlock? = null,

        @field:JsonFieldName("first_doc_color")
        var firstDocColor: String? = null,

        @field:JsonFieldName("first_doc_id")
        var firstDocId: Int? = 0,

        @field:JsonFieldName("has_profile_image")
        var hasProfileImage: Boolean = false,

        @field:JsonFieldName("id")
        var serverId: Int = 0,

        @field:JsonFieldName("is_verified")
        var isVerified: Boolean? = false,

        @field:JsonFieldName("name")
        var name: String? = null,

        @field:JsonFieldName("primary_contribution_type")
        var primaryContributionType: String? = null,

        @field:JsonFieldName("contribution_counts")
        var contributionCounts: ContributionCounts? = null,

        @field:JsonFieldName("profile_image_color")
        var profileImageColor: String? = null,

        @field:JsonFieldName("profile_image_text")
        var profileImageText: String? = null,

        @field:JsonFieldName("published_count")
        var publishedCount: Int = 0,

        @field:JsonFieldName("updated_at")
        var updatedAt: Int = 0,

        @field:JsonFieldName("username")
        var username: String? = null
) : Parcelable {

    // Overwrites this instance with another's values but leaves serverId, analyticsId and
    // defaultBackgroundColor untouched, so the receiver keeps its own identity. Nested
    // editorialBlurb and contributionCounts objects are assigned by reference, so both users then
    // share the same instances.
    fun copyFieldsFrom(user: UserLegacy) {
        about = user.about
        collectionsCount = user.collectionsCount
        primaryContributionType = user.primaryContributionType
        contributionCounts = user.contributionCounts
        createdAt = user.createdAt
        currentUserIsFollowing = user.currentUserIsFollowing
        firstDocColor = user.firstDocColor
        firstDocId = user.firstDocId
        hasProfileImage = user.hasProfileImage
        isVerified = user.isVerified
        name = user.name
        editorialBlurb = user.editorialBlurb
        profileImageColor = user.profileImageColor
        profileImageText = user.profileImageText
        publishedCount = user.publishedCount
        updatedAt = user.updatedAt
        username = user.username
    }

    // Returns 0 because no file descriptors are written.
    override fun describeContents() = 0

    // Writes in exactly the order createFromParcel reads, with each Boolean stored as 1 or 0.
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(about)
        writeString(analyticsId)
        writeInt(collectionsCount)
        writeInt(createdAt)
        writeByte((if (currentUserIsFollowing) 1 else 0).toByte())
        writeString(defaultBackgroundColor)
        writeParcelable(editorialBlurb, flags)
        writeString(firstDocColor)
        // A null firstDocId is written as 0, so after a round trip it comes back as 0, not null.
        writeInt(firstDocId ?: 0)
        writeByte((if (hasProfileImage) 1 else 0).toByte())
        writeInt(serverId)
        // A null isVerified is written the same as false and reads back as false.
        writeByte((if (isVerified == true) 1 else 0).toByte())
        writeString(name)
        writeString(primaryContributionType)
        writeParcelable(contributionCounts, flags)
        writeString(profileImageColor)
        writeString(profileImageText)
        writeInt(publishedCount)
        writeInt(updatedAt)
        writeString(username)
    }

    // Falls back from name to username to an empty string. For example, a null name with username
    // "ann" gives "ann".
    val nameOrUsername: String get() = name ?: username ?: ""

    val isPrimaryContributionTypeAuthor: Boolean
        get() = "author" == primaryContributionType

    val isPrimaryContributionTypePublication: Boolean
        get() = "publication" == primaryContributionType

    val isPrimaryContributionTypePublisher: Boolean
        get() = "publisher" == primaryContributionType

    // True for either "publisher" or "publication". Comparisons are case-sensitive, and a null
    // primaryContributionType makes every one of these checks false.
    val isPrimaryContributionTypePublisherOrPublication: Boolean
        get() = isPrimaryContributionTypePublisher || isPrimaryContributionTypePublication

    val isPrimaryContributionTypeUser: Boolean
        get() = "user" == primaryContributionType


    // Exposes the companion constant through an instance property.
    val imageServerTypeName: String
        get() = IMAGE_SERVER_TYPE_NAME


    companion object {

        const val IMAGE_SERVER_TYPE_NAME = "word_user"

        @JvmField
        val CREATOR: Parcelable.Creator<UserLegacy> = object : Parcelable.Creator<UserLegacy> {
            // Arguments are passed to the constructor by position, so their order must match both
            // the parameter list and writeToParcel. Each Boolean is true only when the stored
            // value equals 1.
            override fun createFromParcel(source: Parcel): UserLegacy = UserLegacy(
                    source.readString(),
                    source.readString(),
                    source.readInt(),
                    source.readInt(),
                    source.readInt() == 1,
                    source.readString(),
                    source.readParcelable<InfoBlock>(InfoBlock::class.java.classLoader),
                    source.readString(),
                    source.readInt(),
                    source.readInt() == 1,
                    source.readInt(),
                    source.readInt() == 1,
                    source.readString(),
                    source.readString(),
                    source.readParcelable<ContributionCounts>(ContributionCounts::class.java.classLoader),
                    source.readString(),
                    source.readString(),
                    source.readInt(),
                    source.readInt(),
                    source.readString()
            )

            // Returns an array of nulls of the requested length, as Parcelable.Creator requires
            // for typed arrays.
            override fun newArray(size: Int): Array<UserLegacy?> = arrayOfNulls(size)
        }
    }
}

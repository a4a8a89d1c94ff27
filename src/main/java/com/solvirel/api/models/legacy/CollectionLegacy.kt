/*
 * A parcelable data model for one document collection, whose fields carry the string keys named in
 * their c_2 annotations. Derived properties read the creator, the trusted source user, the type
 * and the privacy values, and the companion object holds the matching string constants and an
 * ordering by update time.
 */
package com.solvirel.api.models.legacy

import android.os.Parcelable

import com.solvirel.api.models.Document
import com.solvirel.api.models.InfoBlock
import com.solvirel.api.models.Message2

import fa.c_2

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class CollectionLegacy(
    @c_2("analytics_id")
    var analyticsId: String? = null,

    @c_2("citations")
    var citations: List<Message2>? = null,

    val color: String? = null,

    @c_2("created_at")
    var createdAt: Long = 0,

    @c_2("creator")
    var creator: UserLegacy? = null,

    val deleted: Int = 0,

    @c_2("description")
    var description: String? = null,

    @c_2("doc_ids")
    var docIds: List<Int> = emptyList(),

    var documents: List<Document>? = null,

    @c_2("document_count")
    var documentCount: Int = 0,

    @c_2("editorial_blurb")
    var editorialBlurb: InfoBlock? = null,

    @c_2("id")
    var serverId: Int = 0,

    @c_2("privacy_type")
    var privacy: String? = null,

    @c_2("title")
    var title: String = "",

    @c_2("trusted_source_user")
    var trustedSourceUser: UserLegacy? = null,

    @c_2("type")
    var type: String? = null,

    @c_2("updated_at")
    var updatedAt: Long = 0
) : Parcelable {
    /**
     * These three names are excluded from the parcel and take their fixed initial values again on
     * every instance.
     */
    @IgnoredOnParcel
    val imageServerTypeName: String = "document_collection"

    @IgnoredOnParcel
    val wideImageServerTypeName: String = "document_collection_wide"

    @IgnoredOnParcel
    val squareImageServerTypeName: String = "document_collection_square"

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Returns -1 when there is no creator, while trustedSourceUserId below returns 0 for the same
     * case.
     */
    val creatorId: Int
        get() = creator?.serverId ?: -1

    val creatorNameOrUsername: String?
        get() = creator?.nameOrUsername

    val trustedSourceUserId: Int
        get() = trustedSourceUser?.serverId ?: 0

    /**
     * Putting the constant on the left means a null type gives false.
     */
    val isCurated: Boolean
        get() = TYPE_CURATED == type

    val isPrivate: Boolean
        get() = PRIVATE == privacy

    val isTrustedSource: Boolean
        get() = TYPE_TRUSTED_SOURCE == type

    companion object {
        const val PUBLIC = "public"
        const val PRIVATE = "private"
        private const val TYPE_CURATED = "curated"
        private const val TYPE_TRUSTED_SOURCE = "trusted_source"

        // Orders collections by most recently updated first
        val COMPARATOR = Comparator { lhs: CollectionLegacy, rhs: CollectionLegacy ->
            when {
                // For example, updatedAt 200 against 100 returns -1, so the 200 collection sorts
                // first, and equal times return 0.
                lhs.updatedAt > rhs.updatedAt -> -1
                lhs.updatedAt < rhs.updatedAt -> 1
                else -> 0
            }
        }
    }
}

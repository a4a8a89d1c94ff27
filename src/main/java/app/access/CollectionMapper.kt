/*
 * Converts collections among three shapes: the Room entity (alone or wrapped with creator, trusted
 * source user and citations), the API model and the legacy model. The legacy model is the hub,
 * since every function here maps to or from it and none maps Room to API directly. Going out of
 * Room, null fields become zeros, empty strings or empty lists. Editorial blurbs are copied field
 * by field between InfoBlock and EditorialBlurb.
 */
package app.access

import com.solvirel.api.models.Message2
import com.solvirel.api.models.InfoBlock
import com.solvirel.api.models.legacy.CollectionLegacy
import com.solvirel.api.models.legacy.UserLegacy
import com.solvirel.dataia.api.model.CollectionApi
import com.solvirel.dataia.room.model.Collection
import com.solvirel.dataia.room.model.CollectionWithMetadata
import com.solvirel.dataia.room.model.EditorialBlurb
import com.solvirel.dataia.room.model.TrustedSourceCitation

/**
 * Only the creator's server id is kept, 0 when null, because the flat Room row holds no other
 * creator data; citations and trusted source user are not passed here and are filled in by
 * CollectionWithMetadata.toCollectionLegacy.
 */
fun Collection.toCollectionLegacy() : CollectionLegacy =
    CollectionLegacy(
        analyticsId = analyticsId,
        color = color,
        createdAt = createdAt ?: 0,
        creator = UserLegacy(serverId = creatorId ?: 0),
        deleted = deleted ?: 0,
        docIds = docIds ?: emptyList(),
        description = description,
        documentCount = documentCount ?: 0,
        editorialBlurb = editorialBlurb?.let { InfoBlock(it.title, it.description, it.header, it.footer) },
        serverId = serverId ?: 0,
        privacy = privacy,
        title = title ?: "",
        type = type,
        updatedAt = updatedAt ?: 0
    )

/**
 * Only createdAt and updatedAt fall back to 0; apart from the two user conversions, every other
 * field passes through as it is.
 */
fun CollectionApi.toCollectionLegacy(): CollectionLegacy =
    CollectionLegacy(
        analyticsId = analyticsId,
        citations = citations,
        createdAt = createdAt ?: 0,
        creator = creator?.toUserLegacy(),
        description = description,
        docIds = docIds,
        documentCount = documentCount,
        editorialBlurb = editorialBlurb,
        serverId = serverId,
        privacy = privacy,
        title = title,
        trustedSourceUser = trustedSourceUser?.toUserLegacy(),
        type = type,
        updatedAt = updatedAt ?: 0
    )

/**
 * Null citations become an empty list and a null description becomes an empty string.
 */
fun CollectionLegacy.toApiCollection(): CollectionApi =
    CollectionApi(
        analyticsId = analyticsId,
        citations = citations ?: emptyList(),
        createdAt = createdAt,
        creator = creator?.toRoomModel(),
        description = description ?: "",
        docIds = docIds,
        documentCount = documentCount,
        editorialBlurb = editorialBlurb,
        privacy = privacy,
        serverId = serverId,
        title = title,
        trustedSourceUser = trustedSourceUser?.toRoomModel(),
        type = type,
        updatedAt = updatedAt
    )

/**
 * The leading -1L fills the entity's first positional parameter; creator, trusted source user and
 * citations are not stored on this row.
 */
fun CollectionLegacy.toRoomCollection() : Collection =
    Collection(
        -1L,
        creatorId = creatorId,
        serverId = serverId,
        title = title,
        description = description,
        editorialBlurb = editorialBlurb?.let { EditorialBlurb(it.title, it.description, it.header, it.footer) },
        privacy = privacy,
        documentCount = documentCount,
        deleted = deleted,
        docIds = docIds.toList(),
        color = color,
        createdAt = createdAt,
        updatedAt = updatedAt,
        type = type,
        analyticsId = analyticsId
    )

/**
 * The collection's serverId is given to each citation as its collection id, which links the
 * citation rows to the collection; null citations become an empty list.
 */
fun CollectionLegacy.toRoomCollectionWithMetadata(): CollectionWithMetadata =
    CollectionWithMetadata(
        collection = this.toRoomCollection(),
        creator = creator?.toRoomModel(),
        trustedSourceUser = trustedSourceUser?.toRoomModel(),
        citations = citations?.toRoomCitations(serverId) ?: emptyList()
    )

/**
 * Starts from the flat mapping and then replaces citations, creator and trusted source user with
 * the fuller values stored alongside the entity. This way the creator is more than a bare server
 * id.
 */
fun CollectionWithMetadata.toCollectionLegacy() =
    collection.toCollectionLegacy().copy(
        citations = citations.toApiCitations(),
        creator = creator?.toUserLegacy(),
        trustedSourceUser = trustedSourceUser?.toUserLegacy()
    )

/**
 * Keeps order and copies body, url and analyticsId for each citation.
 */
fun List<TrustedSourceCitation>.toApiCitations(): List<Message2> =
    map { Message2(it.body, it.url, it.analyticsId) }

/**
 * Each citation gets null as its first argument and the given collectionId; an empty input gives
 * an empty list.
 */
fun List<Message2>.toRoomCitations(collectionId: Int): List<TrustedSourceCitation> =
    map { TrustedSourceCitation(null, collectionId, it.body, it.url, it.analyticsId) }

/*
 * Builds the app's Collection2 from a stored collection row with its creator, citations and blurb;
 * the caller supplies the documents, which are not looked up from docIds.
 */
package app.mapping

import app.model.Collection2
import app.model.Collection2.CollectionType
import app.model.EditorialBlurbEntity
import app.model.TrustedSourceCitations
import com.solvirel.dataia.room.model.CollectionWithMetadata
import com.solvirel.dataia.room.model.EditorialBlurb
import app.model.DocumentInfo2

/**
 * createdAt, updatedAt and title must be set, as must each citation's body, url and collectionId,
 * or the mapping throws; a missing documentCount becomes 0, a null docIds an empty list, and a
 * type with no matching CollectionType value becomes null.
 */
fun CollectionWithMetadata.toCollection(docs: List<DocumentInfo2>): Collection2 =
    Collection2(
        localId = collection._id,
        serverId = collection.serverId,
        analyticsId = collection.analyticsId,
        color = collection.color,
        timeCreatedAtSeconds = collection.createdAt!!,
        timeUpdatedAtSeconds = collection.updatedAt!!,
        creator = creator?.toUserProfile(),
        description = collection.description,
        docIds = collection.docIds.orEmpty().map { it.toString() },
        documents = docs,
        citations = citations.map { citation ->
            TrustedSourceCitations(
                citation.body!!,
                citation.url!!,
                citation.analyticsId,
                citation.collectionId!!,
            )
        },
        documentCount = collection.documentCount ?: 0,
        editorialBlurb = collection.editorialBlurb?.toEditorialBlurb(),
        isPrivate = collection.privacy == "private",
        title = collection.title!!,
        type = CollectionType.entries.find { it.value == collection.type },
    )

fun EditorialBlurb.toEditorialBlurb(): EditorialBlurbEntity =
    EditorialBlurbEntity(
        title = title,
        description = description,
        header = header,
        footer = footer,
    )

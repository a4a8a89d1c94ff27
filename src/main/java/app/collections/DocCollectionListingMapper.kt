/*
 * Converts between the Room listing and its legacy form, mapping null ids to 0 and setting deleted
 * to true only when it equals 1.
 */
package app.collections

import com.solvirel.dataia.room.model.DocCollectionListing

fun DocCollectionListing.toLegacyListing(): DocCollectionListingLegacy {
    return DocCollectionListingLegacy(docId ?: 0, collectionId ?: 0, deleted == 1)
}

fun DocCollectionListingLegacy.toRoomListing(): DocCollectionListing {
    return DocCollectionListing(0L, docId = docId, collectionId = collectionId, deleted = if (deleted) 1 else 0)
}

package app.collections

import com.solvirel.api.models.legacy.CollectionLegacy

/**
 * Facade to hide data source implementation details.
 */
interface CollectionRepository {
    fun getCollectionItems(collectionId: Int): List<DocCollectionListingLegacy>

    fun addCollection(collection: CollectionLegacy)

    fun removeCollection(collection: CollectionLegacy)

    fun setItems(collections: MutableList<CollectionLegacy>)

    fun getItems(serverId: Int): List<CollectionLegacy>

    fun containsCollection(collectionId: Int): Boolean

    fun registerObserver(docCollectionListing: DocCollectionListingLegacy)

    fun unregisterObserver(docCollectionListing: DocCollectionListingLegacy)

    fun clear()

    fun getCollection2(collectionId: Int): CollectionLegacy?

    fun insertCollection(collection: CollectionLegacy): Long

    /**
     * Runs the block inside one database transaction and returns what the block returns.
     */
    fun <R> runInTransaction(block: suspend () -> R): R
}

package app.mapping

import app.model.CollectionType
import app.model.ShareableCollection
import com.solvirel.dataia.room.model.Collection
import javax.inject.Inject

/** Maps a stored collection to the shareable one (ReviewRepository.getCollection). */
class SubscriptionPlan @Inject constructor() {
    fun map(collection: Collection): ShareableCollection = ShareableCollection(
        id = collection.serverId ?: 0,
        title = collection.title,
        isTrustedSource = collection.type == Collection.TYPE_TRUSTED_SOURCE,
        // Curated collections are shared under curated-lists, every other kind under lists.
        shareableCollectionType = if (collection.type == Collection.TYPE_CURATED) CollectionType.CURATED else CollectionType.LIST,
    )
}

package app.mapping

import app.model.ShareableCollection
import com.solvirel.dataia.room.model.Collection

/** Maps a stored collection to the shareable one (ReviewRepository.getCollection). */
interface SubscriptionPlan {
    fun map(collection: Collection): ShareableCollection
}

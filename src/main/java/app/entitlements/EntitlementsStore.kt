package app.entitlements

import com.solvirel.dataia.room.model.DocumentEntitlements
import kotlinx.coroutines.flow.Flow

/** A document's entitlements, read through the offline cache and refreshed from the API. */
interface EntitlementsStore {
    suspend fun loadEntitlements(id: Int): Flow<DocumentEntitlements?>

    suspend fun refreshEntitlements()

    suspend fun clearEntitlements()

    suspend fun removeEntitlements(id: Int)
}

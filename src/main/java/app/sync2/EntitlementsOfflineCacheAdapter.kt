/*
 * Adapts EntitlementsOfflineCache to EntitlementsStore by widening Int ids to the cache's Long
 * keys and forwarding each call.
 */
package app.sync2

import app.entitlements.EntitlementsStore
import app.sync2.OfflineCache.ReadPolicy
import app.sync2.OfflineCache.StoreMode

class EntitlementsOfflineCacheAdapter(private val cache: EntitlementsOfflineCache) : EntitlementsStore {
    /**
     * Reads with the read-once-per-session-with-fallback policy and persistent storage, both
     * passed unchanged to readWithPolicy.
     */
    override suspend fun loadEntitlements(id: Int) =
        cache.readWithPolicy(
            key = id.toLong(),
            readPolicy = ReadPolicy.API_READ_ONCE_PER_SESSION_WITH_FALLBACK,
            storeMode = StoreMode.PERSIST
        )

    override suspend fun refreshEntitlements() {
        cache.refreshEntitlements()
    }

    override suspend fun clearEntitlements() {
        cache.clearEntitlements()
    }

    override suspend fun removeEntitlements(id: Int) {
        cache.removeEntitlements(id.toLong())
    }
}

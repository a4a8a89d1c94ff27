/*
 * Reports the app's cache size as a flow and clears the cache on request. The size is held in a
 * Lazy2 seeded by CacheSizeProvider. observeState emits it on Dispatchers.IO and drops repeated
 * equal values. fetchState clears the caches and unused documents and then pushes the recomputed
 * size.
 */
package com.solvirel.data.download

import android.app.Application
import cache.CacheManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import downloadstate.OfflineContentItem
import app.flow2.Lazy2 as Lazy
import kotlinx.coroutines.flow.distinctUntilChanged

class CacheCleaner(
    private val application: Application
) : OfflineContentItem {
    private val cache = Lazy(CacheSizeProvider())
    private val scope = cache.distinctUntilChanged().flowOn(Dispatchers.IO)

    private inner class CacheSizeProvider : () -> Long {
        override fun invoke(): Long = computeCacheSize()
    }

    private fun computeCacheSize(): Long = SolvirelFileUtils.getCacheSize(application)

    private inner class ClearCacheJob {
        suspend fun run() {
            CacheManager.clearCache(application)
            SolvirelFileUtils.clearUnusedDocuments(application, false)
            // The size is recomputed only after both clears finish, so observers receive the size
            // of the emptied cache.
            cache.update(computeCacheSize())
        }
    }

    override fun observeState(): Flow<Long> = scope
    override suspend fun fetchState() = withContext(Dispatchers.IO) {
        ClearCacheJob().run()
    }
}

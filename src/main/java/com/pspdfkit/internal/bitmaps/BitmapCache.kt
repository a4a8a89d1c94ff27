package com.pspdfkit.internal.bitmaps

import android.graphics.Bitmap
import androidx.collection.LruCache
import com.pspdfkit.internal.rendering.options.RenderOptions
import com.pspdfkit.internal.utilities.bitmap.ManagedBitmap
import java.util.Locale

/**
 * With LruCache's default entry size of one, cacheSize counts entries. One entry is kept per
 * document and page, e.g. 10 pages across all documents by default.
 */
class BitmapCache
@JvmOverloads constructor(
    /** Max number of items to be kept in cache.  */
    cacheSize: Int = DEFAULT_CACHE_SIZE
) {
    companion object {
        /** Default cache size.  */
        private const val DEFAULT_CACHE_SIZE = 10
    }

    /** Simple LRU cache of CachedBitmap items.  */
    private val lruCache: BitmapLru = BitmapLru(cacheSize)

    /**
     * Puts the provided bitmap into cache with associated render options.
     * At some point in the future, the same `renderOptions` should be used to obtain the bitmap via [.getBitmap].
     */
    fun putBitmap(renderOptions: RenderOptions, bitmap: ManagedBitmap) {
        // Putting to an existing key triggers entryRemoved, which releases the bitmap being
        // replaced.
        lruCache.put(
            createKey(renderOptions.document.uid, renderOptions.pageIndex),
            CachedBitmap(bitmap, renderOptions)
        )
    }

    /**
     * Removes the page bitmap from the cache.
     */
    fun removePage(documentUid: String, pageIndex: Int) {
        lruCache.remove(createKey(documentUid, pageIndex))
    }

    /**
     * Gets the bitmap from the cache for the provided render options.
     */
    fun getBitmap(renderOptions: RenderOptions): Bitmap? {
        val cachedBitmap = lruCache[createKey(renderOptions.document.uid, renderOptions.pageIndex)]
        if (cachedBitmap != null) {
            // A key hit whose options differ still returns null, and the entry stays cached.
            synchronized(cachedBitmap.bitmap) {
                if (cachedBitmap.matchesOptions(renderOptions)) {
                    return cachedBitmap.bitmap
                }
            }
        }
        return null
    }

    /**
     * Clears the cache. All cached bitmaps will be released.
     */
    fun clear() {
        lruCache.evictAll()
    }

    /**
     * Creates key for the given cache parameters.
     */
    private fun createKey(documentUid: String, pageIndex: Int): String {
        // Example: uid "abc" and page 3 give "d[abc]p[3]".
        return String.format(Locale.getDefault(), "d[%s]p[%d]", documentUid, pageIndex)
    }

    /**
     * Simple LRU cache for CachedBitmap items which releases removed bitmaps.
     */
    private class BitmapLru(size: Int) : LruCache<String, CachedBitmap>(size) {
        override fun entryRemoved(
            evicted: Boolean,
            key: String,
            oldValue: CachedBitmap,
            newValue: CachedBitmap?,
        ) {
            super.entryRemoved(evicted, key, oldValue, newValue)
            // Runs on eviction, remove, replacement by put and evictAll, balancing the acquire in
            // CachedBitmap.
            oldValue.managedBitmap.release()
        }
    }
}

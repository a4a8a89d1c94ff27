package cache

import android.content.Context
import content.UserContentCache

/** Provided by the app's dependency component; the cache cleaner calls its clearCache. */
class CacheManager {
    companion object {
        /** Empties the app's cache directory; the http caches stay with their clients. */
        @JvmStatic
        fun clearCache(context: Context) = UserContentCache.getInstance().reset(context)
    }
}

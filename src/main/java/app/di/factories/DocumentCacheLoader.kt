package app.di.factories

import androidx.collection.LruCache
import document.model.Document2

/**
 * Returns the cached document or loads it from the database.
 * With [loadDetails], a freshly loaded document also gets its details loaded and is put into [cache].
 */
internal suspend fun DocumentCacheLoader(
    documentId: Int,
    shouldRefreshFromRemote: Boolean,
    loadDetails: Boolean,
    cache: LruCache<Int, Document2>,
    documentRepo: DocumentRepository
): Document2? {
    // Without details, the cache is only read and is never written.
    return if (!loadDetails) {
        return cache[documentId] ?: documentRepo.docDatabase.getDocument(documentId, shouldRefreshFromRemote)
    } else {
        // A cache hit skips loading details. Only a document freshly read from the database gets
        // details and is cached under its docId.
        cache[documentId] ?: documentRepo.docDatabase.getDocument(documentId, shouldRefreshFromRemote)?.let {
            documentRepo.populateDocument(it, cache, shouldRefreshFromRemote)
            cache.put(it.docId, it)
            it
        }
    }
}

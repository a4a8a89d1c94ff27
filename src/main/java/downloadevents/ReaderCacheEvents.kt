package downloadevents

/** Posted when a document starts being cached for the reader. */
data class CachingForReaderEvent(val docId: Int)

/** Posted when a document has been cached for the reader. */
data class CachedForReaderEvent(val docId: Int)

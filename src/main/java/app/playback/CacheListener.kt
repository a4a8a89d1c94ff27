package app.playback

/**
 * A stored offline DRM license: its key set id, the scheme it belongs to and the content type of the
 * media it was downloaded for (status; 0 is DASH, the only type that has an offline license).
 */
data class CacheListener(val keySetId: ByteArray, val type: CacheCallback, val status: Int) {
    override fun equals(other: Any?): Boolean =
        other is CacheListener && keySetId.contentEquals(other.keySetId) && type == other.type && status == other.status

    override fun hashCode(): Int = 31 * (31 * keySetId.contentHashCode() + type.hashCode()) + status
}

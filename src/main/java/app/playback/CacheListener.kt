package app.playback

/** A stored offline DRM license: its key set id and the scheme it belongs to. */
data class CacheListener(val keySetId: ByteArray, val type: CacheCallback) {
    override fun equals(other: Any?): Boolean =
        other is CacheListener && keySetId.contentEquals(other.keySetId) && type == other.type

    override fun hashCode(): Int = 31 * keySetId.contentHashCode() + type.hashCode()
}

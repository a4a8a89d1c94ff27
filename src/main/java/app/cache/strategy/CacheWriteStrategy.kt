package app.cache.strategy

import cache.CacheWrite
import media.MediaError
import media.MediaResult
import media.MediaSuccess

class CacheWriteStrategy
constructor(
        private val writer: CacheWriter,
        private val `source`: MediaResult,
        val durationMillis: Int,
        val memoryCacheEnabled: Boolean
) : WriteStrategy {

  init {
    // durationMillis must be positive. Zero or a negative value throws IllegalArgumentException at
    // construction.
    require(durationMillis > 0) { "durationMillis must be > 0." }
  }

  override fun write() {
    // The flag is false only for a MediaSuccess that is already cached. Errors and uncached
    // successes set it true.
    val cacheWrite =
            CacheWrite(
                    writer.current(),
                    `source`.content(),
                    `source`.request().displayMode(),
                    durationMillis,
                    (`source` !is MediaSuccess || !`source`.isCached()),
                    memoryCacheEnabled)
    // A result that is neither MediaSuccess nor MediaError still builds a CacheWrite but reaches
    // neither callback.
    if (`source` is MediaSuccess) {
      writer.onSuccess(cacheWrite)
    } else if (`source` is MediaError) {
      writer.onError(cacheWrite)
    }
  }

  class Factory2(private val durationMillis: Int = 100, private val memoryCacheEnabled: Boolean = false) :
      WriteStrategy.Factory {

    init {
      require(durationMillis > 0) { "durationMillis must be > 0." }
    }

    override fun create(writer: CacheWriter, `source`: MediaResult): WriteStrategy {
      // Failures and memory-cache hits are handed to FALLBACK. So this strategy only handles
      // successes from other origins.
      if (`source` !is MediaSuccess) {
        return WriteStrategy.Factory.FALLBACK.create(writer, `source`)
      }
      if (`source`.origin() == d4.f_2.MEMORY_CACHE) {
        return WriteStrategy.Factory.FALLBACK.create(writer, `source`)
      }
      return CacheWriteStrategy(writer, `source`, durationMillis, memoryCacheEnabled)
    }

    /**
     * Equality and hashCode both use the two config fields, so they stay consistent.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other is Factory2) {
        return durationMillis == other.durationMillis && memoryCacheEnabled == other.memoryCacheEnabled
      }
      return false
    }

    override fun hashCode(): Int {
      return 31 * durationMillis + memoryCacheEnabled.hashCode()
    }
  }
}

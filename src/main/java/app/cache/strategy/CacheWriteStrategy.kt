/*
 * Animates an image request's result into its target with a crossfade and hands the blended
 * drawable to the target's success or error callback. The nested factory builds this transition
 * only for successful results that did not come from the memory cache, and returns the no-op
 * transition for all other results. The duration and the memoryCacheEnabled flag pass unchanged
 * from the factory into each transition, and from there into the CrossfadeDrawable.
 */
package app.cache.strategy

import coil.decode.DataSource
import coil.drawable.CrossfadeDrawable
import coil.request.ErrorResult
import coil.request.ImageResult
import coil.request.SuccessResult
import coil.transition.Transition
import coil.transition.TransitionTarget

class CacheWriteStrategy
/**
 * durationMillis must be positive; the init block below enforces this at construction time.
 */
constructor(
        private val writer: TransitionTarget,
        private val `source`: ImageResult,
        val durationMillis: Int,
        val memoryCacheEnabled: Boolean
) : Transition {

  init {
    // A zero or negative duration throws IllegalArgumentException before the object can be used.
    require(durationMillis > 0) { "durationMillis must be > 0." }
  }

  override fun transition() {
    // The flag is false only for a SuccessResult that is already cached. Errors and uncached
    // successes set it true.
    val cacheWrite =
            CrossfadeDrawable(
                    writer.drawable,
                    `source`.drawable,
                    `source`.request.scale,
                    durationMillis,
                    (`source` !is SuccessResult || !`source`.isPlaceholderCached),
                    memoryCacheEnabled)
    // A result that is neither SuccessResult nor ErrorResult still builds a CrossfadeDrawable but reaches
    // neither callback.
    if (`source` is SuccessResult) {
      writer.onSuccess(cacheWrite)
    } else if (`source` is ErrorResult) {
      writer.onError(cacheWrite)
    }
  }

  // With no arguments this gives a 100 ms fade with memoryCacheEnabled false; the same
  // positive-duration check applies.
  class Factory2(private val durationMillis: Int = 100, private val memoryCacheEnabled: Boolean = false) :
      Transition.Factory {

    init {
      require(durationMillis > 0) { "durationMillis must be > 0." }
    }

    override fun create(writer: TransitionTarget, `source`: ImageResult): Transition {
      // Failed results get no animation and are delivered as they are.
      if (`source` !is SuccessResult) {
        return Transition.Factory.NONE.create(writer, `source`)
      }
      // Images served from the memory cache skip the fade and appear at once.
      if (`source`.dataSource == DataSource.MEMORY_CACHE) {
        return Transition.Factory.NONE.create(writer, `source`)
      }
      return CacheWriteStrategy(writer, `source`, durationMillis, memoryCacheEnabled)
    }

    /**
     * Two factories are equal when their duration and flag match, regardless of identity.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other is Factory2) {
        return durationMillis == other.durationMillis && memoryCacheEnabled == other.memoryCacheEnabled
      }
      return false
    }

    override fun hashCode(): Int {
      // For the defaults this is 31 * 100 + false.hashCode(), which is 3100 + 1237 = 4337.
      return 31 * durationMillis + memoryCacheEnabled.hashCode()
    }
  }
}

// Stand-in: Coil's transition API (coil.transition) under the names CacheWriteStrategy uses; each hands on to Coil.
package app.cache.strategy

import coil.request.ImageResult
import coil.request.SuccessResult
import coil.transition.Transition
import coil.transition.TransitionTarget

/** The target a strategy writes the result drawable into (Coil's TransitionTarget). */
typealias CacheWriter = TransitionTarget

/** A transition from the target's current drawable to a result's drawable, run by Coil. */
interface WriteStrategy : Transition {
    fun write()

    override fun transition() = write()

    interface Factory : Transition.Factory {
        override fun create(writer: CacheWriter, source: ImageResult): WriteStrategy

        companion object {
            /** Coil's NONE: sets the result's drawable on the target at once. */
            val FALLBACK: Factory = object : Factory {
                override fun create(writer: CacheWriter, source: ImageResult): WriteStrategy =
                    Transition.Factory.NONE.create(writer, source).let { none ->
                        object : WriteStrategy {
                            override fun write() = none.transition()
                        }
                    }
            }
        }
    }
}

internal fun CacheWriter.current() = drawable
internal fun ImageResult.content() = drawable
internal fun ImageResult.request() = request
internal fun coil.request.ImageRequest.displayMode() = scale
internal fun SuccessResult.isCached() = isPlaceholderCached
internal fun SuccessResult.origin() = dataSource

package app.picasso

import app.contracts.ViewDataContract
import app.flow.LazyValue
import com.squareup.picasso.Picasso
import com.squareup.picasso.q_2
import pp.i_2
import pp.k_2

class PicassoCacheManager(
    private val picasso: Picasso,
) : ViewDataContract {
    /**
     * The size is computed lazily, on first read.
     */
    private val cache = LazyValue(::computeCacheSize)
    private val cacheSizeFlow = k_2.y(cache)

    override suspend fun fetchSnapshot() {
        q_2.a(picasso)
        // Recomputed after clearing so observers of the size see the new value.
        cache.value = computeCacheSize()
    }

    override fun observeSnapshot(): i_2<Long> {
        return cacheSizeFlow
    }

    private fun computeCacheSize() = q_2.b(picasso).toLong()
}

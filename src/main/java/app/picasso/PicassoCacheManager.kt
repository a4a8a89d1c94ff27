/*
 * exposes a long computed from the picasso instance as a flow; each fetchSnapshot calls q_2.a and
 * then recomputes and stores the value, so observers get the number read after that call.
 */
package app.picasso

import app.contracts.ViewDataContract
import app.flow.LazyValue
import com.squareup.picasso.Picasso
import com.squareup.picasso.q_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

class PicassoCacheManager(
    private val picasso: Picasso,
) : ViewDataContract {
    private val cache = LazyValue(::computeCacheSize)
    /**
     * consecutive equal values are dropped, so a fetch that leaves the number unchanged emits
     * nothing new.
     */
    private val cacheSizeFlow = cache.distinctUntilChanged()

    override suspend fun fetchSnapshot() {
        q_2.a(picasso)
        cache.value = computeCacheSize()
    }

    override fun observeSnapshot(): Flow<Long> {
        return cacheSizeFlow
    }

    private fun computeCacheSize() = q_2.b(picasso).toLong()
}

package app.audio.cache

import app.ui.binding.ScreenComponentFactory
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.cache.CacheDataSource

class PassthroughCacheFactory : ScreenComponentFactory {
    /**
     * Ignores upstreamDataSource and returns a freshly built CacheDataSource.Factory with nothing configured on
     * it.
     */
    override fun create2(upstreamDataSource: DataSource.Factory) = CacheDataSource.Factory()
}

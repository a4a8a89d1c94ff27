package app.audio.cache

import app.ui.binding.ScreenComponentFactory
import h2.j_2
import i2.c_2

class PassthroughCacheFactory : ScreenComponentFactory {
    /**
     * Ignores upstreamDataSource and returns a freshly built c_2.c_3 with nothing configured on
     * it.
     */
    override fun create2(upstreamDataSource: j_2.a_2) = c_2.c_3()
}

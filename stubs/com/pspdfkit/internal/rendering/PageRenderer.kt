// Stand-in for the PDF SDK's page renderer (no registry serves the SDK; the renderer is not rebuilt): renders a blank page in the paper colour.
package com.pspdfkit.internal.rendering

import android.graphics.Bitmap
import com.pspdfkit.internal.rendering.options.PageRenderingOptions
import io.reactivex.rxjava3.core.Single

object PageRenderer {

    @JvmStatic
    fun renderPage(options: PageRenderingOptions): Single<Bitmap> = Single.fromCallable {
        Bitmap.createBitmap(options.size.width, options.size.height, Bitmap.Config.ARGB_8888).apply {
            eraseColor(options.renderConfiguration.paperColor)
        }
    }
}

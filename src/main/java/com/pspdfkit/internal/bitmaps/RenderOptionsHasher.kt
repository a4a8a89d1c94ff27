package com.pspdfkit.internal.bitmaps

import com.pspdfkit.internal.rendering.options.RenderOptions
import java.util.Objects

/**
 * Hashes the parts of render options that decide what a rendered bitmap shows.
 */
internal object RenderOptionsHasher {
    fun hash(renderOptions: RenderOptions): Int = Objects.hash(renderOptions.document.uid, renderOptions.pageIndex)
}

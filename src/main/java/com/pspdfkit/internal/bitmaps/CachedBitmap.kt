package com.pspdfkit.internal.bitmaps

import android.graphics.Bitmap
import com.pspdfkit.internal.rendering.options.RenderOptions
import com.pspdfkit.internal.utilities.bitmap.ManagedBitmap

/**
 * Cached bitmap item with associated render options hash that was used to create the bitmap.
 */
internal class CachedBitmap(managedBitmap: ManagedBitmap, renderOptions: RenderOptions) {
    /** Cached bitmap object. */
    val bitmap: Bitmap
        get() = managedBitmap.bitmap

    val managedBitmap: ManagedBitmap

    /** Hash of the render options that were used to create this cached bitmap.  */
    private val renderOptionsHash: Int

    init {
        this.managedBitmap = managedBitmap
        // Each CachedBitmap holds one acquisition of the managed bitmap. The cache's removal
        // callback releases it, so acquire and release stay balanced.
        this.managedBitmap.acquire()
        this.renderOptionsHash = RenderOptionsHasher.hash(renderOptions)
    }

    /**
     * Check if the cached bitmap is matching the provided render options.
     */
    fun matchesOptions(renderOptions: RenderOptions): Boolean {
        // Only the hash is stored, so options that hash equal count as a match.
        return RenderOptionsHasher.hash(renderOptions) == renderOptionsHash
    }
}

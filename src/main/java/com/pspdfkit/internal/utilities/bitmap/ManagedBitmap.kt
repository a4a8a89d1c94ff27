package com.pspdfkit.internal.utilities.bitmap

import android.graphics.Bitmap

/**
 * A bitmap shared by several holders: each holder acquires it and releases it when done, and the
 * bitmap is recycled when the last holder releases it.
 */
class ManagedBitmap(val bitmap: Bitmap) {
    private var holders = 0

    @Synchronized
    fun acquire() {
        holders++
    }

    @Synchronized
    fun release() {
        if (holders > 0 && --holders == 0) {
            bitmap.recycle()
        }
    }
}
